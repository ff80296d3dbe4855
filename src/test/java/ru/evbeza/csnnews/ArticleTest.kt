/*
 * Opens SingleNewsActivity the way a user would, from the top row of the Экономика page. It checks
 * the header, the three body blocks in server order, the share chooser, back, and a tap on the
 * recent row. One test opens the article directly with an unreachable API, so only the body call
 * fails; the header must stay and the body must stay empty.
 */
package ru.evbeza.csnnews

import android.content.Intent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import host.page

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

import ru.evbeza.csnnews.Network.BASE_URL
import ru.evbeza.csnnews.databinding.ActivitySingleNewsBinding

class ArticleTest : AppTestBase() {
    /** Taps the first row of the Экономика page and opens the article that the tap starts. */
    private fun openFromNewsRow(): SingleNewsActivity {
        val tab = newsTab(startMain())
        // More than 20 stored posts means the first page has arrived.
        waitFor { postCount() > 20 }
        // Page 3 is the category with dbIndex 3.
        tab.newsPageSlider.currentItem = 3
        waitFor { (tab.page(3)?.adapter?.itemCount ?: 0) > 0 }
        // Position 0 is the first post, since only the main page has a top row; here that is 1044.
        tab.page(3)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The activity is built from the intent the click started, so it sees the same postId
        // extra.
        return Robolectric.buildActivity(SingleNewsActivity::class.java, startedActivity()).setup().get()
    }

    /**
     * The first child of the content view is the root that setContentView installed.
     */
    private fun SingleNewsActivity.binding() =
        ActivitySingleNewsBinding.bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0))

    @Test
    fun anArticleShowsItsPostAndItsBodyInOrderAndShares() {
        val article = openFromNewsRow()
        val view = article.binding()
        assertEquals("Рынок и цены: выпуск 44", view.titleSinglePostAct.text.toString())
        assertEquals("Экономика", view.categorySinglePostAct.text.toString())
        assertEquals("Редакция", view.authorSinglePostAct.text.toString())
        // Body blocks arrive asynchronously, so the test waits for all three views.
        waitFor { view.bodyContainerAct.childCount == 3 }
        assertEquals("Рынок и цены: подробности выпуска 44.", (view.bodyContainerAct.getChildAt(0) as TextView).text.toString().trim())
        assertTrue(view.bodyContainerAct.getChildAt(1) is ImageView)
        assertEquals("Следите за обновлениями.", (view.bodyContainerAct.getChildAt(2) as TextView).text.toString().trim())

        view.sharedButton.performClick()
        val chooser = startedActivity()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text is the post's link.
        assertEquals("https://news-portal.example/news/1044", send.getStringExtra(Intent.EXTRA_TEXT))

        view.singleBackButton.performClick()
        assertTrue(article.isFinishing)
    }

    @Test
    fun aRecentCardOpensItsPost() {
        val recent = openFromNewsRow().binding().recentContainer
        waitFor { recent.findViewHolderForAdapterPosition(0) != null }
        recent.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Recent posts are sorted by id, highest first, so 1047 leads the row.
        assertEquals(1047, startedActivity()!!.getIntExtra("postId", 0))
    }

    @Test
    fun aFailedBodyCallLeavesThePostShown() {
        startMain()
        waitFor { postCount() > 20 }
        // Changed only after the feed has loaded, so the article's body call is the one that
        // fails.
        BASE_URL = "http://127.0.0.1:1/app/"
        val article = Robolectric.buildActivity(SingleNewsActivity::class.java, Intent().putExtra("postId", 1044)).setup().get()
        // Gives the failing call time to call back before asserting.
        repeat(10) { idle(); Thread.sleep(50) }
        assertEquals("Рынок и цены: выпуск 44", article.binding().titleSinglePostAct.text.toString())
        assertEquals(0, article.binding().bodyContainerAct.childCount)
    }
}
