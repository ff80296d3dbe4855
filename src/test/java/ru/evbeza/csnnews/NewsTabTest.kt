/*
 * Exercises AllNewsFragment end to end against the server. It covers the first load, the
 * favourites feed with its top-news row, selecting a category by tap and by swipe, paging on
 * scroll, pull to refresh, the retry dialog after a failure, and opening posts. Helpers read Realm
 * directly: topNews() gives posts flagged isFavoritNews, catNums() gives the category of every
 * other post, and selected() gives the dbIndex of each selected category.
 */
package ru.evbeza.csnnews

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import host.currentTab
import host.page
import host.rowTexts

import io.realm.Realm

import newsserver.NewsServer

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLog

import ru.evbeza.csnnews.Fragments.AllNewsFragment
import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.Models.PostModel
import ru.evbeza.csnnews.Network.BASE_URL
import ru.evbeza.csnnews.databinding.AllNewsFragmentBinding

class NewsTabTest : AppTestBase() {
    /** The news tab once its first load (the feed, then the top news) has finished. */
    private fun loadedNewsTab(main: MainActivity): AllNewsFragmentBinding {
        waitFor { topNews().size == 3 && !(main.currentTab() as AllNewsFragment).viewModel.isLoading }
        return newsTab(main)
    }

    private fun topNews() = Realm.getDefaultInstance().where(PostModel::class.java).equalTo("isFavoritNews", true).findAll()

    private fun catNums(): List<Int> =
        Realm.getDefaultInstance().where(PostModel::class.java).equalTo("isFavoritNews", false).findAll().map { it.catNum }

    private fun selected(): List<Int> =
        Realm.getDefaultInstance().where(CategoryModel::class.java).equalTo("isSelected", true).findAll().map { it.dbIndex }

    /** Marks Экономика (3) and Спорт (4) favourite on the favourites tab and comes back to the news tab. */
    private fun chooseFavorits(main: MainActivity): AllNewsFragmentBinding {
        val list = selectTab(main, R.id.favoritListFragment).requireView().findViewById<RecyclerView>(R.id.favoritsContainer)
        // Rows 2 and 3 of the favourites list are Экономика and Спорт.
        listOf(2, 3).forEach {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<ImageButton>(R.id.checkFavoritButton).performClick()
        }
        selectTab(main, R.id.allNewsFragment)
        val tab = newsTab(main)
        // More than 1 row, because the feed page always has its top row.
        waitFor { (tab.page(0)?.adapter?.itemCount ?: 0) > 1 }
        return tab
    }

    @Test
    fun firstLoadShowsTheStripAndTheEmptyFavoritsHint() {
        val tab = loadedNewsTab(startMain())
        // The strip shows all ten categories.
        assertEquals(10, tab.categoriesRecyclerContainer.rowTexts(R.id.categoryTitleTextView).size)
        assertEquals(NewsServer.PAGE_SIZE, catNums().size)
        // ViewPager2's child 0 is its inner RecyclerView, and that view's child 0 is the feed
        // page. With no favourites it shows the hint.
        val first = (tab.newsPageSlider.getChildAt(0) as RecyclerView).getChildAt(0)
        assertTrue(first.findViewById<TextView>(R.id.emtyFavoritsTextView).text.startsWith("Добавьте"))
    }

    @Test
    fun feedShowsTopNewsAndTheFavoritCategoriesNewestFirst() {
        val main = startMain()
        loadedNewsTab(main)
        val feed = chooseFavorits(main).page(0)!!
        val topRow = feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.topNewsRowContainer)
        // The top-news titles appear in the row's order.
        assertEquals(listOf("Главное: открытие учёных", "Главное: заседание думы", "Главное: жизнь города"), topRow.rowTexts(R.id.titleTopNews))
        val titles = feed.rowTexts(R.id.titleTextView)
        assertEquals(NewsServer.PAGE_SIZE, titles.size)
        // The newest favourite post comes first, and only the two chosen categories appear.
        assertEquals("Рынок и цены: выпуск 44", titles[0])
        assertEquals(setOf("Экономика", "Спорт"), feed.rowTexts(R.id.categoryTextView).toSet())
    }

    @Test
    fun categoryTapAndPageSwipeSelectTheCategoryAndFetchItsPosts() {
        val tab = loadedNewsTab(startMain())
        // Position 4 is Спорт (catNum 4); selecting it fetches that category's 4 posts.
        tab.categoriesRecyclerContainer.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        waitFor { catNums().count { it == 4 } == 4 }
        assertEquals(listOf(4), selected())
        // A tap in the strip also moves the pager to the same index.
        assertEquals(4, tab.newsPageSlider.currentItem)

        tab.newsPageSlider.currentItem = 5
        // Swiping to page 5 selects that category and fetches its 2 posts.
        waitFor { catNums().count { it == 5 } == 2 }
        assertEquals(listOf(5), selected())
    }

    @Test
    fun scrollingToTheEndLoadsOlderPostsAndPullingLoadsNewerOnes() {
        val tab = loadedNewsTab(startMain())
        tab.newsPageSlider.currentItem = 3
        // The Экономика page has no top row, so 18 rows means 18 stored posts; scrolling to the
        // end pages up to 22.
        waitFor { (tab.page(3)?.adapter?.itemCount ?: 0) == 18 }
        tab.page(3)!!.scrollBy(0, 100000)
        waitFor { tab.page(3)!!.adapter!!.itemCount == 22 }

        server.publish(NewsServer.Post(1048, "Экономика", "Свежий выпуск", "", "20:00", "Редакция"))
        val refresh = tab.page(3)!!.parent as SwipeRefreshLayout
        // Reads SwipeRefreshLayout's private listener by reflection, so the refresh runs as a pull
        // would, without a gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor { !refresh.isRefreshing }
        // The newly published post now heads the page.
        assertEquals("Свежий выпуск", tab.page(3)!!.rowTexts(R.id.titleTextView)[0])
    }

    @Test
    fun aFailedLoadShowsTheRetryDialogWhoseButtonLoads() {
        // Set before main starts, so the very first load fails.
        BASE_URL = "http://127.0.0.1:1/app/"
        startMain()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Restored before the retry, so the retry can succeed.
        BASE_URL = server.baseUrl
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Back leaves the dialog up: closing it would leave every later load blocked.
        dialog.onBackPressed()
        idle()
        assertTrue(dialog.isShowing)
        // The positive button repeats the load, which stores one page of posts.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { catNums().size == NewsServer.PAGE_SIZE }
    }

    @Test
    fun retryingAnUpdateWithNothingNewerClosesTheDialog() {
        val main = startMain()
        val tab = loadedNewsTab(main)
        val viewModel = (main.currentTab() as AllNewsFragment).viewModel
        // Category 3 already holds its newest post, so the retried update finds nothing newer.
        viewModel.categoryNumVariable.num = 3
        viewModel.showAlertDialog(true, tab.newsPageSlider.adapter!!, main)
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Cleared so the wait below only sees the retry's own log line.
        ShadowLog.clear()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { ShadowLog.getLogsForTag("ASYNC POSTS SIZE").isNotEmpty() && !viewModel.isLoading }
        idle()
        // No new dialog was made, and the existing one is dismissed.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog())
        assertFalse(dialog.isShowing)
    }

    @Test
    fun tapsOnANewsRowAndATopNewsCardOpenTheirPosts() {
        val main = startMain()
        loadedNewsTab(main)
        val feed = chooseFavorits(main).page(0)!!
        // Row 1 is the first card, after the top row; the newest favourite post is 1044.
        feed.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1044, startedActivity()!!.getIntExtra("postId", 0))

        val topRow = feed.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.topNewsRowContainer)
        topRow.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The first top-news card is post 1047.
        assertEquals(1047, startedActivity()!!.getIntExtra("postId", 0))
    }
}
