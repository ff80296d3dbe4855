/*
 * Keeps the paging state for a news list and moves posts between a remote API and the local Realm
 * store. A load goes through getNewsFromServer, which fetches a list with taskToServer, turns it
 * into PostModel rows with addPostsToDataBase and writes them in one transaction. The isLoading
 * flag stops a second load from starting while one is pending. The id and count helpers read the
 * store to find the lowest or highest stored post id of a category, which callers pass as the
 * paging point of the next request; category number 0 means all posts and 99 means the posts of
 * categories flagged as favorite. A failed request leaves its exception in error, and
 * showAlertDialog offers a retry that runs the matching load again.
 */
package ru.evbeza.csnnews.Fragments

import android.app.AlertDialog
import android.app.Application
import android.text.SpannableString
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import io.realm.Realm
import io.realm.Sort
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.Models.JsPost
import ru.evbeza.csnnews.Models.PostModel
import ru.evbeza.csnnews.Network.PostApi

class AllNewsViewModel (application: Application) : AndroidViewModel(application){
    var countOfNews = 0
    /**
     * Set for the length of getNewsFromServer and also while the error dialog is open; while it is
     * true, getNewsFromServer returns false at once without a request.
     */
    var isLoading = false
    var lastId = 0
    /**
     * Last exception from any API call in taskToServer; only the retry button of showAlertDialog
     * clears it, so callers check it after a load to tell a failure from an empty answer.
     */
    var error: Exception? = null
    /**
     * Its num is the category that the retry path in showAlertDialog loads again.
     */
    val categoryNumVariable = CategoryVariable()
 ///////// DATABASE CALCULATE FOR UI //////////////////////////////////////////////////////////////////////////////////
    fun selectCategory( position: Int){
        // Looks up the category by its dbIndex; when none matches, the realm is closed and nothing
        // changes.
        val realm = Realm.getDefaultInstance()
        val result = realm.where(CategoryModel::class.java).equalTo("dbIndex", position).findFirst() ?: run { realm.close(); return }
        // The chosen category is marked first and every other one is cleared afterwards, so only
        // the chosen one stays selected.
        realm.executeTransaction{
            result.isSelected = true
                realm.copyToRealmOrUpdate(result)
        }
        unselectCategories(position)
        realm.close()
    }
    private fun unselectCategories(curretCheckedCatIndex: Int){
        val realm = Realm.getDefaultInstance()
        // Every category is loaded; the sort has no effect on the outcome, since each row other
        // than the kept one is cleared.
        val result = realm.where(CategoryModel::class.java).sort("dbIndex", Sort.ASCENDING).findAll()
        // The flags are changed on managed objects, so the changes must happen inside an open
        // transaction, which commitTransaction ends.
        realm.beginTransaction()
        for(category in result) {
            if (category.dbIndex != curretCheckedCatIndex) {
               category.isSelected = false
            }
        }
        realm.copyToRealmOrUpdate(result)
        realm.commitTransaction()
        realm.close()
    }
    /**
     * Returns the smallest stored post id in the category, the id the retry path passes to an
     * "allNews" load, or 0 when nothing matches. For 99 only non-favorite posts of favorite
     * categories count, and when no category is flagged favorite the query is skipped and 0 comes
     * back.
     */
    fun getActualLastIdWithCat (catNum : Int): Int{
        val realm = Realm.getDefaultInstance()
        var actualLastPost: PostModel? =null
        when (catNum){
            0 ->{
                actualLastPost = realm.where(PostModel::class.java).sort("id", Sort.ASCENDING).findFirst()
            }
            99 ->{
                var predicate = generateRowPredicateForFavorits()
                if (predicate != "") {
                    actualLastPost = realm.where(PostModel::class.java).equalTo("isFavoritNews",false).and().rawPredicate(predicate).sort("id", Sort.ASCENDING)
                        .findFirst()
                }
            }
            else ->{
                actualLastPost = realm.where(PostModel::class.java).equalTo("catNum", catNum).sort("id", Sort.ASCENDING).findFirst()
            }
        }
        // The id must be read while the realm is still open
        val actualId = actualLastPost?.id ?: 0
        realm.close()
        return actualId
    }
    /**
     * Mirror of getActualLastIdWithCat with descending order: returns the largest stored id, which
     * the retry path passes to an "updateNews" load, or 0 when nothing matches. Example: stored
     * ids 10, 15 and 22 give 22 here and 10 there.
     */
    fun getActualFirstIdWithCat (catNum : Int): Int{
        val realm = Realm.getDefaultInstance()
        var actualFirstPost: PostModel? =null
        when (catNum){
            0 ->{
                actualFirstPost = realm.where(PostModel::class.java).sort("id", Sort.DESCENDING).findFirst()
            }
            99 ->{
                var predicate = generateRowPredicateForFavorits()
                if (predicate != "") {
                    actualFirstPost = realm.where(PostModel::class.java).equalTo("isFavoritNews",false).and().rawPredicate(predicate).sort("id", Sort.DESCENDING)
                        .findFirst()
                }
            }
            else ->{
                actualFirstPost = realm.where(PostModel::class.java).equalTo("catNum", catNum).sort("id", Sort.DESCENDING).findFirst()
            }
        }
        // The id must be read while the realm is still open
        val actualId = actualFirstPost?.id ?: 0
        realm.close()
        return actualId
    }
    /**
     * Counts stored posts for 0 (all) or for one catNum; 99 yields 0 without a query. The Realm
     * count is a Long and is narrowed to Int on return.
     */
    fun getActualNewsCountInCat (catNum: Int): Int{
        val realm = Realm.getDefaultInstance()
        var count = 0.toLong()
        when (catNum){
            0 ->{
                count = realm.where(PostModel::class.java).count()
            }
            99 ->{
                count = 0.toLong()
            }
            else ->{
                count = realm.where(PostModel::class.java).equalTo("catNum", catNum).count()
            }
        }
        realm.close()
        return count.toInt()
    }
    /**
     * Logs how many stored posts belong to each category, in dbIndex order; it changes no state.
     */
    fun printCountNewsInCATEGORY (){
        val realm = Realm.getDefaultInstance()
        val result = realm.where(CategoryModel::class.java).sort("dbIndex", Sort.ASCENDING).findAll()
        for (category in result){
            var count = realm.where(PostModel::class.java).equalTo("catNum", category.catNum).count().toInt()
            Log.d("Count NEWS "+ category.catName +" = " ,count.toString())
        }
        realm.close()
    }
   // DOWNLOAD WORK ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
 suspend fun getNewsFromServer (lastId: Int, categoryNum: Int, typeTask: String): Boolean = coroutineScope {
        // A call that arrives while another load is pending returns false and sends no request.
        if (isLoading) {
            Log.d("IS LOADING NOW", "ACTIV"); return@coroutineScope false; }
        isLoading = true
        // The store step awaits the fetch, so the two async blocks run one after the other. The
        // result is true only when at least one post came back and was written; a failed request
        // yields an empty list, so false, with error set.
        val returningPosts = async {  taskToServer(lastId,categoryNum,typeTask) }
        val status = async {
            val posts = returningPosts.await()
            return@async addPostsToDataBase(posts, typeTask == "mainNews")
        }
        val newsToReturn = status.await()
        isLoading = false
        newsToReturn
}
    /**
     * Picks the endpoint from typeTask and returns its posts. Each branch catches any exception,
     * logs it, stores it in error and yields an empty list, and a null answer also becomes an
     * empty list. An unknown typeTask returns an empty list and leaves error untouched. "mainNews"
     * ignores lastId and categoryNum, and "pushNews" ignores categoryNum.
     */
    suspend fun taskToServer(lastId: Int, categoryNum: Int, typeTask: String): List<JsPost>  = coroutineScope {
        var postsFromServer = listOf<JsPost>()
        launch {
            when(typeTask){
                "allNews" -> {
                    Log.d("CURRET LAST ID = ", lastId.toString())
                    var catQuery = generateQuery(categoryNum)
                    postsFromServer = try { PostApi.invoke().getNews(lastId,catQuery)} catch (e: Exception) { Log.d("EXCEPTION POST API = ",e.toString()); error = e; listOf() } ?: listOf()
                }
                "updateNews" -> {
                    var catQuery = generateQuery(categoryNum)
                    postsFromServer = try { PostApi.invoke().updateNews(lastId,catQuery)} catch (e: Exception) { Log.d("EXCEPTION UPDATE API = ",e.toString()); error = e; listOf() } ?: listOf()
                }
                "mainNews" -> {
                    postsFromServer = try { PostApi.invoke().getNewsForTopBlock()} catch (e: Exception) { Log.d("EXC MAIN NEWS API = ",e.toString()); error = e; listOf() } ?: listOf()
                }
                "pushNews" -> {
                    postsFromServer = try { PostApi.invoke().getPush(lastId)} catch (e: Exception) { Log.d("EXCEPTION PUSH API = ",e.toString()); error = e; listOf() } ?: listOf()
                }
            }
        }.join()
        Log.d("ASYNC POSTS SIZE",postsFromServer.size.toString())
        return@coroutineScope  postsFromServer
}
    /**
     * Turns a category number into the category parameter of a request. Any number other than 99
     * is sent as its decimal text, and 99 becomes the comma-separated list from
     * generateQueryForFavoritsPage. Example: 5 gives "5", and 99 with favorite categories 3 and 7
     * gives "3,7".
     */
    private suspend fun generateQuery(catNum: Int): String = coroutineScope {
        var cat = catNum.toString()
      val res =  async {
            when (catNum) {
                99 -> {
                    cat = generateQueryForFavoritsPage()
                }
            }
        return@async cat
       }
        return@coroutineScope res.await()
}
    /**
     * Builds a Realm raw predicate that matches any category flagged favorite, with the terms
     * joined by OR. Example: favorite catNums 3 and 7 give "catNum = '3' OR catNum = '7'". When no
     * category is flagged, the predicate stays empty and the id helpers skip their query.
     */
    fun generateRowPredicateForFavorits(): String {
        val realm = Realm.getDefaultInstance()
        val categoryShouldRequest  = realm.where(CategoryModel::class.java).equalTo("isFavoritCategory", true)
        val results = categoryShouldRequest?.findAll()
        var predicate = ""
        if (results != null && results.size != 0) {
            // Only the first term goes without the OR prefix, so the string never starts with an
            // operator.
            for (index in 0..results.size - 1) {
                predicate = if (index == 0) {
                    predicate + "catNum = '" + (results[index]?.catNum ?: 0).toString() + "'"
                } else {
                    predicate + " OR catNum = '" + (results[index]?.catNum ?: 0).toString() + "'"
                }

            }
        }
        Log.d("Predicate = ", predicate)
        realm.close()
        return predicate
    }
    /**
     * Same selection as generateRowPredicateForFavorits, but in the format the API takes: catNums
     * joined by commas with no spaces.
     */
    private fun generateQueryForFavoritsPage(): String{
        val realm = Realm.getDefaultInstance()
        val categoryShouldRequest  = realm.where(CategoryModel::class.java).equalTo("isFavoritCategory", true)
        val results = categoryShouldRequest?.findAll()
        var query = ""
        if (results != null && results.size != 0) {
            for (index in 0..results.size - 1) {
                query += if (index == 0) {
                        (results[index]?.catNum ?: "").toString()
                    } else {
                        "," + (results[index]?.catNum ?: "").toString()
                    }

            }
        }
        Log.d("QUERY INTEREST = ", query)
        realm.close()
        return query
    }
    /**
     * Returns false at once for an empty list. Otherwise each JsPost is mapped by setupFields,
     * which is also told whether the batch belongs to the top block, and the whole batch is
     * written in one transaction. The result is then true even if every post was already stored.
     */
    private suspend fun addPostsToDataBase(posts : List<JsPost>, isMainBlock : Boolean): Boolean  = coroutineScope{
        val numOfNews = posts.count()
        val objectsToAdd = ArrayList<PostModel>()
        if (numOfNews == 0) {
            return@coroutineScope false
        } else {
            launch {
                for (jsPost in posts) {
                    val post = PostModel()
                    post.setupFields(jsPost,isMainBlock)
                    objectsToAdd.add(post)
                }
            }.join()
              // runBlocking holds the current thread until the write ends, so the realm opened
              // here is used and closed on one thread, and the return below comes only after the
              // commit.
              runBlocking {
                  val realm = Realm.getDefaultInstance()
                  realm.executeTransaction{
                      // copyToRealmOrUpdate replaces rows whose primary key already exists, so a
                      // refetched post updates its stored copy instead of being added twice.
                      it.copyToRealmOrUpdate(objectsToAdd)
                  }
                  // Diagnostic only: logs the number of non-favorite posts and their smallest id
                  // after the write.
                  Log.d("CURRET NEWS COUNT ==", realm.where(PostModel::class.java).equalTo("isFavoritNews",false).count().toInt().toString())
                  val actualLastId = realm.where(PostModel::class.java).equalTo("isFavoritNews",false).sort("id", Sort.ASCENDING).findFirst()
                  Log.d("CURRET ACT LAST ID ==", actualLastId?.id.toString())
                  realm.close()
              }
        }
        return@coroutineScope true
}

   //ALERT DIALOG forServerError ////////////////////////////////////////////////////////////////////////////
    fun showAlertDialog(isUpdateLoad: Boolean, adapter: RecyclerView.Adapter<*>, context: FragmentActivity?) {
        // Loading stays blocked while the dialog is open, so no other load starts until the user
        // retries; the retry handler clears the flag right before its own load.
        isLoading = true
        val message = SpannableString("Не удалось загрузить материалы. Проверьте подключение к интернету");
        // The dialog is built and shown on the main thread.
        viewModelScope.launch(Dispatchers.Main){
            val dialog = AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("Повторить попытку") { dialog, _ ->
                    if (isUpdateLoad){
                        // The update branch passes the highest stored id of the current category
                        // with "updateNews".
                        error = null
                        isLoading = false
                        val actLastId = getActualFirstIdWithCat(categoryNumVariable.num)
                        viewModelScope.launch(Dispatchers.Main){
                            getNewsFromServer(actLastId,categoryNumVariable.num, "updateNews")
                            // An update counts as done when no error was set, also when there was
                            // nothing newer. Otherwise the dialog is shown again.
                            if (error == null){
                                adapter.notifyDataSetChanged()
                            }else{
                                showAlertDialog(true,adapter, context)
                            }
                        }
                    }else{
                        error = null
                        isLoading = false
                        // The paging branch passes the lowest stored id with "allNews". A false
                        // result with no error means the server returned nothing, which still
                        // refreshes the list rather than opening the dialog again.
                        val actLastId = getActualLastIdWithCat(categoryNumVariable.num)
                        viewModelScope.launch(Dispatchers.Main){
                            val flag = getNewsFromServer(actLastId,categoryNumVariable.num, "allNews")
                            if (flag) {
                                adapter.notifyDataSetChanged()
                            }else if (error!= null){
                                showAlertDialog(false,adapter, context)
                            } else{
                                adapter.notifyDataSetChanged()
                            }
                    }
                    }
                    // The dialog closes right away while the launched load goes on, and a new
                    // dialog opens only if that load fails.
                    dialog.cancel()
                }.create()
            // Neither a tap outside the dialog nor Back dismisses it, so it can't be closed that
            // way while loading stays blocked.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false)
            dialog.show()
        }

    }
    /**
     * Returns the same OR predicate as generateRowPredicateForFavorits, built by the same steps
     * from the categories flagged favorite.
     */
    fun getRowPredicateForFavoritsPage (): String{
        val realm = Realm.getDefaultInstance()
        val categoryShouldRequest  = realm.where(CategoryModel::class.java).equalTo("isFavoritCategory", true)
        val results = categoryShouldRequest?.findAll()
        var predicate = ""
        if (results != null && results.size != 0) {
            for (index in 0..results.size - 1) {
                predicate = if (index == 0) {
                    predicate + "catNum = '" + (results[index]?.catNum ?: 0).toString() + "'"
                } else {
                    predicate + " OR catNum = '" + (results[index]?.catNum ?: 0).toString() + "'"
                }
            }
        }
        Log.d("Predicate = ", predicate)
        realm.close()
        return predicate
    }
}
