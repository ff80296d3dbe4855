/*
 * Realm-stored news post keyed by id. setupFields copies a JsPost, adds the caller's favorite flag
 * and maps the category name to a numeric catNum. writeToDataBase then stores the object in a
 * background transaction, replacing any post with the same id.
 */
package ru.evbeza.csnnews.Models

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class PostModel:RealmObject() {
    @PrimaryKey
    var id:Int = 0
    var image_url:String
    var category:String
    var title:String
    var description:String
    var time:String
    var link:String
    var author:String
    var isFavoritNews:Boolean = false
    var catNum : Int = 0

    init {
        image_url = ""
        category = ""
        title = ""
        description = ""
        time = ""
        link = ""
        author = ""
    }

    fun setupFields(singlePost: JsPost, isFavorit: Boolean){
        this.id = singlePost.id
        this.image_url = singlePost.image_url
        this.category = singlePost.category
        this.title = singlePost.title
        this.description = singlePost.description
        this.time = singlePost.time
        this.link = singlePost.link
        this.author = singlePost.author
        this.isFavoritNews = isFavorit
        // A category name with no match gives catNum 0.
        this.catNum = getCatNumFromName(singlePost.category)
    }

    fun writeToDataBase(){
        val realm = Realm.getInstance(RealmConfiguration
                .Builder()
                .allowQueriesOnUiThread(false)
                .allowWritesOnUiThread(false)
                .build())
        // Returns before the write finishes, so the row may not exist yet right after this call.
        realm.executeTransactionAsync { realm -> realm.copyToRealmOrUpdate(this)}
        // The transaction runs on its own instance, so this one can be closed at once.
        realm.close()
    }

    private fun getCatNumFromName(catName: String) : Int{
        // Matching is exact and case-sensitive. The numbers are not contiguous: 7 to 9 are unused,
        // and the last three names take 12, 11 and 10.
        return when (catName){
            "Общество"-> 1
            "Культура"-> 2
            "Экономика"-> 3
            "Спорт"-> 4
            "Происшествия"-> 5
            "Авто"-> 6
            "Наука"-> 12
            "Технологии"-> 11
            "Политика"-> 10
            else -> 0
        }
    }
}
