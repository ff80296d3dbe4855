/*
 * Realm-stored news category keyed by catNum; toggling its selection writes the whole object back
 * through a short-lived Realm instance.
 */
package ru.evbeza.csnnews.Models

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey

open class CategoryModel:RealmObject() {
    @PrimaryKey
    var catNum: Int = 0
    var catName:String
    var isSelected = false
    var dbIndex = 0
    var isFavoritCategory = false

    init {
        catName = ""
    }

    /**
     * Flips isSelected and saves at once, so each toggle is one synchronous write transaction.
     */
    fun changeSelection(){
        isSelected = !isSelected
        saveChanges()
    }

    private fun saveChanges(){
        val realm = Realm.getInstance(RealmConfiguration
                .Builder()
                .allowQueriesOnUiThread(true)
                .allowWritesOnUiThread(true)
                .build())
        // copyToRealmOrUpdate matches on the catNum primary key, so an existing row is replaced
        // rather than duplicated.
        realm.executeTransaction { realm ->
            realm.copyToRealmOrUpdate(this)
        }
        realm.close()
    }

}
