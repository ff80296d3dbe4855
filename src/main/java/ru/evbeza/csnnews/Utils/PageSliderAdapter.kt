/*
 * Acts as a ViewPager2 adapter with one page per CategoryModel row in Realm, each page holding its
 * own news list backed by a NewsRecyclerViewAdapter. Page 0 turns into a hint card while no
 * category is marked favorite, and the layout resource id doubles as the view type, which is how
 * onCreateViewHolder picks the holder. A page maps to its category by matching its adapter
 * position against dbIndex. Scrolling near a list's end asks the view model for older news,
 * pulling to refresh asks it for newer news, and each success redraws that page's list.
 */
package ru.evbeza.csnnews.Utils

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2

import io.realm.Realm
import io.realm.Sort

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.evbeza.csnnews.Fragments.AllNewsViewModel
import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.R

class PageSliderAdapter(val context: FragmentActivity?, var rvClickInterface: RecyclerViewClickInterface, var viewModel: AllNewsViewModel, var viewPager: ViewPager2) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
    RecyclerViewClickInterface {

    /**
     * Shared by all pages and overwritten on every downward scroll, so it only holds the item
     * count of whichever list scrolled last.
     */
    private var totalItemCount = 0


    // The first page shows a hint card while no category is marked as favorite
    override fun getItemViewType(position: Int): Int {
        if(position == 0){
            var count = 0

            val realm = Realm.getDefaultInstance()
            // Counts the categories whose isFavoritCategory flag is true; only zero selects the
            // hint layout.
            count = realm.where(CategoryModel::class.java).equalTo("isFavoritCategory", true).count().toInt()
            realm.close()
            if(count == 0){
                return R.layout.empty_favorits_attention_card
            } else {
                return R.layout.page_card
            }


        } else {
            return R.layout.page_card
        }

    }


    inner class PageViewHolder(val view:View): RecyclerView.ViewHolder(view){
        var singleRecyclerView: RecyclerView = view.findViewById(R.id.newsContainer)

        init {
            // Set once per holder, so rebinding keeps it; the scroll listener below casts to
            // LinearLayoutManager and depends on it.
            val manager = LinearLayoutManager(context)
            singleRecyclerView.layoutManager = manager
        }

        var refreshLayout: SwipeRefreshLayout = view.findViewById(R.id.refreshLayoutPageNews)

    }

    inner class EmptyFavoritsPageHolder(val view:View): RecyclerView.ViewHolder(view){
        var itemText: TextView = view.findViewById(R.id.emtyFavoritsTextView)
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if(viewType == R.layout.empty_favorits_attention_card){
            val view  = LayoutInflater.from(parent.context).inflate(R.layout.empty_favorits_attention_card, parent, false)
            return EmptyFavoritsPageHolder(view)
        } else {
            val view  = LayoutInflater.from(parent.context).inflate(R.layout.page_card, parent, false)
            return PageViewHolder(view)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if(holder is PageViewHolder){

            Log.d("PAGE POSITION = ", position.toString())

            if(position == 0){
                // Only the first page receives the pager and a true flag; every other page gets
                // false and null.
                val adapter = NewsRecyclerViewAdapter(context, true, rvClickInterface, viewPager, position)
                holder.singleRecyclerView.adapter = adapter
            } else {
                val adapter = NewsRecyclerViewAdapter(context, false, rvClickInterface, null, position)
                holder.singleRecyclerView.adapter = adapter
            }

            // A rebound holder keeps its RecyclerView, so the listener of its earlier bind goes first.
            holder.singleRecyclerView.clearOnScrollListeners()
            holder.singleRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // Only downward scrolls (positive dy) can trigger a load of older items.
                    if (dy > 0){
                        val layoutManager = recyclerView.layoutManager
                        if (layoutManager != null) {
                            // With 20 items, the load starts once the last visible position
                            // reaches 18, and only while viewModel.isLoading is false.
                            totalItemCount = layoutManager.itemCount


                            // Load older news when the list is scrolled close to its end
                            if ((recyclerView.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() >= totalItemCount - 2 && !viewModel.isLoading) {
                                Log.d("CURRET CATEGORY = ", viewModel.categoryNumVariable.num.toString())

                                val realm = Realm.getDefaultInstance()
                                // The category is looked up by the page's current adapter
                                // position; with no matching row, catNum falls back to 0.
                                val catNum = realm.where(CategoryModel::class.java).equalTo("dbIndex", holder.adapterPosition).findFirst()?.catNum ?: 0
                                // The boundary id is read before the coroutine starts, and the
                                // Realm instance is closed on this thread before the request runs.
                                val lastId = viewModel.getActualLastIdWithCat(catNum)

                                realm.close()

                                viewModel.viewModelScope.launch(Dispatchers.Main) {
                                    val result = viewModel.getNewsFromServer(lastId, catNum, "allNews")
                                    if(result){
                                        if(recyclerView.adapter != null){
                                            // Posting delays the refresh until the current scroll
                                            // callback has returned, rather than changing the data
                                            // set inside it.
                                            recyclerView.post{
                                                recyclerView.adapter!!.notifyDataSetChanged()
                                            }
                                            Log.d("RELOAD", "COMPLETE")
                                        } else {
                                            Log.d("RELOAD", "ADAPTER NULL")
                                        }
                                    } else {
                                        // A false result with no error set does nothing, so no
                                        // dialog appears in that case.
                                        if(viewModel.error != null){
                                            if(recyclerView.adapter != null){
                                                Log.d("ASYNC NEWS COUNT = ", "ERROR or data EMPTY")
                                                if(context != null){
                                                    viewModel.showAlertDialog(false, recyclerView.adapter!!, context)
                                                }

                                                Log.d("RELOAD", "FAIL")
                                            }
                                        }

                                    }

                                }

                            }
                        }

                    }


                }
            })

            holder.refreshLayout.setOnRefreshListener {
                holder.refreshLayout.isRefreshing = true

                val realm = Realm.getDefaultInstance()
                // Uses the same position-to-dbIndex lookup as paging, but takes the first id so
                // that newer news is requested.
                val catNum = realm.where(CategoryModel::class.java).equalTo("dbIndex", holder.adapterPosition).findFirst()?.catNum ?: 0
                val firstId = viewModel.getActualFirstIdWithCat(catNum)
                realm.close()

                viewModel.viewModelScope.launch(Dispatchers.Main){
                    val result = viewModel.getNewsFromServer(firstId, catNum, "updateNews")
                    if(result){
                        holder.singleRecyclerView.adapter?.notifyDataSetChanged()
                        // The spinner is cleared on both outcomes; only success redraws the list.
                        holder.refreshLayout.isRefreshing = false
                    } else {
                        holder.refreshLayout.isRefreshing = false
                    }
                }

            }
        } else if(holder is EmptyFavoritsPageHolder){
            // The hint card only sets this fixed text, which asks the user to add categories to
            // favorites; it has no listeners.
            holder.itemText.setText("Добавьте интересующие вас категории в избранное и сформируйте собственную ленту новостей!")
        }


    }

    override fun getItemCount(): Int {

        var count = 0
        val realm = Realm.getDefaultInstance()
        // The page count is every stored category, favorite or not, and a fresh Realm query runs
        // on each call.
        count = realm.where(CategoryModel::class.java).count().toInt()
        realm.close()

        return count
    }

    override fun onPostClick(position: Int) {

    }

    override fun onCategoryClick(position: Int) {
        val realm = Realm.getDefaultInstance()

        // The position indexes categories sorted by ascending dbIndex, the same order that paging
        // uses to map pages.
        val clickedCat = realm.where(CategoryModel::class.java).sort("dbIndex", Sort.ASCENDING).findAll().get(position)

        if(clickedCat != null){
            Log.d("CLICKED CAT TITLE", clickedCat.catNum.toString())
            realm.close()
        }
    }

    override fun onMainPostClick(position: Int) {

    }
}
