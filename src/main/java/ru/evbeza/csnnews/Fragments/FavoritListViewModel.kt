/*
 * Keeps the favourite flag of each news category in Realm and mirrors it in Firebase topic
 * subscriptions. Categories with catNum 0 or 99 are left out of both the count and the selection,
 * and the rest are indexed in ascending dbIndex order. Toggling a category subscribes to or
 * unsubscribes from the topic at the same position in topicList. The allNews topic is dropped
 * whenever a favourite is added and restored once none remain.
 */
package ru.evbeza.csnnews.Fragments

import androidx.lifecycle.ViewModel
import com.google.firebase.messaging.FirebaseMessaging
import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.Sort
import ru.evbeza.csnnews.Models.CategoryModel

class FavoritListViewModel : ViewModel() {

    /**
     * Permits the synchronous queries and transactions below to run on the main thread, where the
     * fragment calls them.
     */
    val config: RealmConfiguration = RealmConfiguration.Builder().allowQueriesOnUiThread(true).allowWritesOnUiThread(true).build()
    /**
     * This instance stays open for the view model's lifetime and is closed in onCleared.
     */
    val realm: Realm = Realm.getInstance(config)

    /**
     * Matched to categories by position, so its order must follow dbIndex order; for example,
     * position 2 maps to "business". Positions must stay below its size.
     */
    private var topicList: List<String> = listOf(
            "society",
            "culture",
            "business",
            "sport",
            "incident",
            "auto",
            "politics",
            "computers",
            "science"
        )

    fun getCategoriesCount(): Int {
        return realm.where(CategoryModel::class.java).notEqualTo("catNum", 0)
            .and().notEqualTo("catNum", 99).count().toInt()
    }

    fun selectCategory(position: Int) {
        realm.where(CategoryModel::class.java).notEqualTo("catNum", 0)
            .and().notEqualTo("catNum", 99)
            .sort("dbIndex", Sort.ASCENDING).findAll()[position]?.let { singleCategory ->
                realm.executeTransaction {
                    // Changes to a managed Realm object must happen inside a transaction.
                    singleCategory.isFavoritCategory = !singleCategory.isFavoritCategory
                    it.copyToRealmOrUpdate(singleCategory)
                }

                if(singleCategory.isFavoritCategory){
                    FirebaseMessaging.getInstance().subscribeToTopic(topicList.get(position))
                    FirebaseMessaging.getInstance().unsubscribeFromTopic("allNews")
                }else{
                    FirebaseMessaging.getInstance().unsubscribeFromTopic(topicList.get(position))
                    // Counted after the transaction commits, so the category just cleared is no
                    // longer included; zero favourites resubscribes the general feed.
                    if (realm.where(CategoryModel::class.java).notEqualTo("catNum", 0)
                            .and().notEqualTo("catNum", 99).and().equalTo("isFavoritCategory", true).count().toInt() == 0){
                        FirebaseMessaging.getInstance().subscribeToTopic("allNews")
                    }
                }

            }
    }

    /**
     * Releases this view model's Realm instance, after which realm must not be used.
     */
    override fun onCleared() {
        realm.close()
    }
}
