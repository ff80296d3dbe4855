/*
 * Shows the news screen: a horizontal category strip above a ViewPager2 with one page per
 * category, both ordered by CategoryModel.dbIndex in Realm so a tab position and a page position
 * name the same category. On start it fetches the general and main news, and it opens a post from
 * a pending push once. Selecting a tab or swiping a page records the page index and category
 * number in viewModel.categoryNumVariable, and fetches more posts when the category holds fewer
 * than 15. Clicks on posts look up the post in Realm by position and navigate to the single-news
 * destination with its id.
 */
package ru.evbeza.csnnews.Fragments

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.coroutineScope
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import io.realm.Realm
import io.realm.Sort

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import ru.evbeza.csnnews.AppMetrikaHelper
import ru.evbeza.csnnews.MainActivity
import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.Models.Flags
import ru.evbeza.csnnews.Models.PostModel
import ru.evbeza.csnnews.R
import ru.evbeza.csnnews.SingleNewsActivity
import ru.evbeza.csnnews.Utils.CategoriesRecyclerVIewAdapter
import ru.evbeza.csnnews.Utils.PageSliderAdapter
import ru.evbeza.csnnews.Utils.RecyclerViewClickInterface
import ru.evbeza.csnnews.databinding.AllNewsFragmentBinding

class AllNewsFragment : Fragment(),  RecyclerViewClickInterface {

    companion object {
        fun newInstance() = AllNewsFragment()
    }

    /**
     * Lets the first onPageSelected call skip the category fetch. That call only flips this to
     * false, so fetching starts with the second selection.
     */
    private var firstLoad: Boolean = true
    private lateinit var binding: AllNewsFragmentBinding

    private lateinit var pageViewer: ViewPager2


    lateinit var viewModel: AllNewsViewModel

    private lateinit var layoutManager: RecyclerView.LayoutManager
    private lateinit var categoriesLayoutManager: RecyclerView.LayoutManager

    lateinit var pageAdapter: PageSliderAdapter
    private lateinit var categoriesAdapter: CategoriesRecyclerVIewAdapter
    private lateinit var categoriesRecyclerView: RecyclerView

    /**
     * Set to true by onCategoryClick before it moves the pager, so that onPageSelected ignores the
     * page change it causes. It is reset to false once that click's fetch or count check has
     * finished.
     */
    var pageChangeFromCategory:Boolean = false
    /**
     * Tracks onAttach/onDetach so alert dialogs are shown only while the fragment is attached to
     * an activity.
     */
    var fragmentIsAttached = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        fragmentIsAttached = true
        Log.d("ATTACHING","ATTACH")
    }

    override fun onDetach() {
        super.onDetach()
        fragmentIsAttached = false
        Log.d("ATTACHING","DETACH")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AllNewsFragmentBinding.inflate(inflater,container,false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The ViewModel is scoped to this fragment, so its category state and loading flags live
        // as long as the fragment.
        viewModel = ViewModelProvider(this).get(AllNewsViewModel::class.java)

        pageViewer = binding.newsPageSlider
        layoutManager = LinearLayoutManager(activity)
        // The page adapter gets the view model and the pager, and the categories adapter built at
        // the end of this method takes this adapter.
        pageAdapter = PageSliderAdapter(activity, this, viewModel,pageViewer)
        pageViewer.adapter = pageAdapter

        // onChange refreshes only the page at categoryNumVariable.pageIndex. It posts to the
        // pager's message queue so the refresh runs on the main thread after the current layout
        // pass. Page 0 is never refreshed this way.
        viewModel.categoryNumVariable.listener = object : CategoryVariable.ChangeListener{
            override fun onChange() {
                val index = viewModel.categoryNumVariable.pageIndex

                if(index!=0){
                    pageViewer.post(Runnable {
                        pageAdapter.notifyItemChanged(index)
                    })
                }
            }
        }


        // проверяем на наличие пуша
        try {
            // Runs on the IO dispatcher because getNewsFromServer is awaited here. Once
            // Flags.PUSH_WAS_OPENNED is set, later calls of this method return at once.
            lifecycle.coroutineScope.launch(Dispatchers.IO) {
                if (Flags.PUSH_WAS_OPENNED) return@launch
                val hashMap = (activity as MainActivity?)?.getPushDataFromActivity()
                if (hashMap != null)
                    if (hashMap.isNotEmpty())
                        // Only a non-blank postId proceeds. A missing key, an empty map or a null
                        // map leaves the flag unset, so the check runs again next time.
                        if (hashMap["postId"]?.isNotBlank() == true) {
                            if (hashMap["postId"]?.isNotEmpty()!!) {
                                val isServerDataOk = viewModel.getNewsFromServer(hashMap["postId"]!!.toInt(),0,"pushNews")
                                if(isServerDataOk) {
                                    AppMetrikaHelper.sendPushOpenedReport(hashMap["postId"]!!.toInt())
                                    // The Intent only carries the postId extra. Its extras Bundle
                                    // becomes the navigation arguments.
                                    val intent = Intent(activity, SingleNewsActivity::class.java)
                                    intent.putExtra(
                                        "postId",
                                        hashMap["postId"]!!.toInt()
                                    )
                                    // Navigation must happen on the main thread, so the coroutine
                                    // switches to Main just for the navigate call.
                                    withContext(Dispatchers.Main) {
                                        view?.findNavController()?.navigate(
                                            R.id.goToSingleNews,
                                            intent.extras
                                        )
                                    }
                                    // The flag is set whether or not the fetch succeeded, so a
                                    // push is handled at most once after a valid postId.
                                    Flags.PUSH_WAS_OPENNED = true
                                }else{
                                    Flags.PUSH_WAS_OPENNED = true
                                }
                            }
                        }
            }
        } catch (e: Exception) {
            // Only exceptions thrown while launching the coroutine reach this catch. A caught one
            // returns before the pager callback and the category strip are set up.
            Log.d("EXCEPTION LOAD = ", e.toString())
            return
        }

        try {
            lifecycle.coroutineScope.launch(Dispatchers.Main){
                // The main-news request runs only after the general request succeeds with no error
                // set. If both succeed, the whole pager is redrawn, because every page may have
                // new data.
                val isNewsDataSuccess = viewModel.getNewsFromServer(0,99,"allNews")
                if(isNewsDataSuccess) {
                    if (viewModel.error == null) {
                        Log.d("ASYNC NEWS COUNT = ", Realm.getDefaultInstance().use { it.where(
                                PostModel::class.java
                            ).count().toInt().toString() })
                        val isMainDataSuccess = viewModel.getNewsFromServer(0,0,"mainNews")
                        if(isMainDataSuccess) {
                            Log.d("ASYNC MAIN COUNT = ", Realm.getDefaultInstance().use { it.where(
                                    PostModel::class.java
                                ).count().toInt().toString() })
                            launch(Dispatchers.Main) {
                                pageAdapter.notifyDataSetChanged()
                            }
                        }
                    } else {
                        Log.d("ASYNC NEWS ERROR = ", viewModel.error.toString())
                        if (fragmentIsAttached) viewModel.showAlertDialog(false, pageAdapter, activity)
                    }
                }else if(viewModel.error != null) {
                    Log.d("ASYNC NEWS ERROR = ", viewModel.error.toString())
                    if (fragmentIsAttached) viewModel.showAlertDialog(
                        false,
                        pageAdapter,
                        activity
                    )
                }
            }
        } catch (e: Exception) {
            Log.d("EXCEPTION LOAD = ", e.toString())
            return
        }


        // Handles swipes. The page position is looked up among categories sorted by dbIndex, and
        // the matching tab is then highlighted and scrolled into view.
        pageViewer.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (!pageChangeFromCategory) {
                    val realm = Realm.getDefaultInstance()
                    val category = realm.where(CategoryModel::class.java)
                        .sort(
                            "dbIndex",
                            Sort.ASCENDING
                        )
                        .findAll()[position]
                    // catNum is read before realm.close(), because a managed Realm object cannot
                    // be read after its instance is closed.
                    val catNum = category?.catNum ?: 0
                    realm.close()
                    if (category != null) {
                        viewModel.selectCategory(position)
                        categoriesAdapter.notifyDataSetChanged()
                        viewModel.categoryNumVariable.pageIndex = position
                        viewModel.categoryNumVariable.num = catNum
                        categoriesRecyclerView.smoothScrollToPosition(position)
                        if (!firstLoad) {
                            // Fetches more posts only when the category has fewer than 15,
                            // starting from its last known id. For example, a count of 10 triggers
                            // a request, while 20 just flips isChangedFlag.
                            if (viewModel.getActualNewsCountInCat(catNum) < 15) {
                                val actualLastId = viewModel.getActualLastIdWithCat(catNum)
                                lifecycle.coroutineScope.launch(Dispatchers.IO) {
                                    val isCategoryDataSuccess = viewModel.getNewsFromServer(actualLastId,catNum,"allNews")
                                    if(isCategoryDataSuccess){
                                        launch(Dispatchers.Main) {
                                            // isChangedFlag is flipped rather than set, so every
                                            // finished load changes its value, whether the flag
                                            // was true or false before.
                                            viewModel.categoryNumVariable.isChangedFlag =
                                                !viewModel.categoryNumVariable.isChangedFlag
                                        }
                                    } else if(viewModel.error != null){
                                        // On an error the loading state is cleared and the flag
                                        // flipped before the dialog, so the page does not stay in
                                        // a loading state.
                                        viewModel.isLoading = false
                                        viewModel.categoryNumVariable.isChangedFlag =
                                            !viewModel.categoryNumVariable.isChangedFlag
                                        Log.d("ASYNC NEWS COUNT = ", "ERROR or data EMPTY")
                                        if (fragmentIsAttached) viewModel.showAlertDialog(
                                            false,
                                            pageAdapter,
                                            activity
                                        )
                                    }else{
                                        viewModel.categoryNumVariable.isChangedFlag = !viewModel.categoryNumVariable.isChangedFlag
                                    }
                                }
                            } else viewModel.categoryNumVariable.isChangedFlag =
                                !viewModel.categoryNumVariable.isChangedFlag
                        }else { firstLoad = false }
                    }
                }
            }
        })

        categoriesRecyclerView = binding.categoriesRecyclerContainer
        // The category tabs scroll horizontally.
        categoriesLayoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL,false)
        categoriesRecyclerView.layoutManager = categoriesLayoutManager
        categoriesAdapter = CategoriesRecyclerVIewAdapter(pageAdapter, this)
        categoriesRecyclerView.adapter = categoriesAdapter
    }


    /**
     * Looks the clicked post up again in Realm, sorted by id descending, with favourite posts
     * excluded. The query depends on categoryNumVariable.num.
     */
    override fun onPostClick(position: Int) {
        var id = 0

        val realm = Realm.getDefaultInstance()
        realm.apply {
            val post: PostModel?
            when(viewModel.categoryNumVariable.num) {
                0 -> {
                    // For category 0, all non-favourite posts are used, and the index is position
                    // minus one. For example, position 3 opens the third post, at index 2.
                    post = this.where(PostModel::class.java)
                            .equalTo("isFavoritNews", false)
                            .sort(
                                "id",
                                Sort.DESCENDING
                            ).findAll()
                            .get(position-1)
                    id = post?.id ?: return
                }
                99 -> {
                    // For category 99, the view model supplies a raw Realm predicate. A null,
                    // empty or blank predicate cancels the click. The index is again position
                    // minus one.
                    val predicate = (viewModel.getRowPredicateForFavoritsPage()) ?: return
                    if(predicate.isNullOrEmpty() || predicate.isBlank()) { realm.close(); return }
                    post = this.where(PostModel::class.java)
                            .equalTo("isFavoritNews", false).and()
                            .rawPredicate(predicate)
                            .sort(
                                "id",
                                Sort.DESCENDING
                            ).findAll()
                            .get(position-1)
                    id = post?.id ?: return
                }
                else -> {
                    // For any other category, the posts are filtered by catNum and indexed by
                    // position directly.
                    post = this.where(PostModel::class.java)
                            .equalTo("isFavoritNews", false)
                            .equalTo(
                                "catNum",
                                viewModel.categoryNumVariable.num
                            )
                            .sort(
                                "id",
                                Sort.DESCENDING
                            ).findAll()
                            .get(position)
                    id = post?.id ?: return
                }
            }
        }
        realm.close()

        Log.d("CLICKED POSITION", id.toString())

        val intent = Intent(activity, SingleNewsActivity::class.java)
        intent.putExtra("postId", id)
        view?.findNavController()?.navigate(R.id.goToSingleNews,intent.extras)
    }

    /**
     * Mirrors onPageSelected for tab clicks. The category comes from the same dbIndex order, so
     * setCurrentItem(position) shows the page for the clicked tab.
     */
    override fun onCategoryClick(position: Int) {
        var postCount = 0
        var categoryNum = 0
        val realm = Realm.getDefaultInstance()
        realm.apply {
            val category = this.where(CategoryModel::class.java).sort(
                "dbIndex",
                Sort.ASCENDING
            ).findAll()
                .get(position) ?: return
            categoryNum = category.catNum

            // postCount is only logged. The fetch decision below uses
            // viewModel.getActualNewsCountInCat instead.
            postCount = this.where(PostModel::class.java).equalTo("catNum",category.catNum).count().toInt()
        }
        Log.d("COUNT IN CAT = ",postCount.toString())

        realm.close()
        // Raised before setCurrentItem, so the onPageSelected call it triggers skips its own
        // selection and fetch work.
        pageChangeFromCategory = true

        viewModel.selectCategory(position)
        categoriesAdapter.notifyDataSetChanged()
        categoriesRecyclerView.smoothScrollToPosition(position)
        viewModel.categoryNumVariable.pageIndex = position
        viewModel.categoryNumVariable.num = categoryNum
        pageViewer.setCurrentItem(position, true)

        // Uses the same rule as swiping: fewer than 15 posts starts a fetch from the category's
        // last known id. Every branch ends by clearing pageChangeFromCategory, and the success
        // branch also flips isChangedFlag.
        if (viewModel.getActualNewsCountInCat(categoryNum) < 15) {
            val actualLastId = viewModel.getActualLastIdWithCat(categoryNum)
            lifecycle.coroutineScope.launch(Dispatchers.IO) {

                val isCategoryDataSuccess = viewModel.getNewsFromServer(actualLastId,categoryNum,"allNews")
                if(isCategoryDataSuccess){
                    launch(Dispatchers.Main) {
                        viewModel.categoryNumVariable.isChangedFlag =
                            !viewModel.categoryNumVariable.isChangedFlag
                        pageChangeFromCategory = false
                    }
                }else if(viewModel.error != null){
                    Log.d("ASYNC NEWS COUNT = ", "ERROR or data EMPTY")
                    viewModel.isLoading = false
                    pageChangeFromCategory = false
                    if (fragmentIsAttached) viewModel.showAlertDialog(false,pageAdapter,activity)
                }else{
                    viewModel.isLoading = false
                    pageChangeFromCategory = false
                }
            }
        } else {
            viewModel.isLoading = false
            pageChangeFromCategory = false
        }
    }

    /**
     * The main (favourite) posts are a separate list of posts with isFavoritNews set to true,
     * sorted by id descending and indexed by position without an offset.
     */
    override fun onMainPostClick(position: Int) {
        val realm = Realm.getDefaultInstance()
        val post = realm.where(PostModel::class.java)
                .equalTo("isFavoritNews", true)
                .sort(
                    "id",
                    Sort.DESCENDING
                ).findAll()
                .get(position) ?: return
        val id = post.id
        // Runs the same query again only to log the title, using "EMPTY" when no title is found.
        val title = realm.where(PostModel::class.java)
                .equalTo("isFavoritNews", true)
                .sort(
                    "id",
                    Sort.DESCENDING
                ).findAll()
                .get(position)?.title ?: "EMPTY"
        realm.close()

        Log.d("CLICKED TITLE", title)

        val intent = Intent(activity, SingleNewsActivity::class.java)
        intent.putExtra("postId", id)
        view?.findNavController()?.navigate(R.id.goToSingleNews,intent.extras)
    }

}
