/*
 * The app's start here, with Robolectric in the host's place (not a test: run it with the README's
 * start command). It starts the news server stand-in on 127.0.0.1, points PostApi's base URL at
 * it, launches SplashScreenActivity as the launcher does, follows the activity it starts into
 * MainActivity, lets the first load finish and prints what the news tab shows.
 */
package host

import android.os.Looper
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import newsserver.NewsServer

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import ru.evbeza.csnnews.MainActivity
import ru.evbeza.csnnews.Network.BASE_URL
import ru.evbeza.csnnews.R
import ru.evbeza.csnnews.SplashScreenActivity
import ru.evbeza.csnnews.databinding.AllNewsFragmentBinding

import java.time.Duration

/** Runs the main looper, as the host's event loop does, until condition holds (10 s at most). */
fun idleMainUntil(condition: () -> Boolean): Boolean {
    repeat(500) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return true
        Thread.sleep(20)
    }
    return false
}

/** The text of the TextView with id in each row, as the list's adapter binds it. */
fun RecyclerView.rowTexts(id: Int): List<String> = (0 until adapter!!.itemCount).mapNotNull { position ->
    val holder = adapter!!.createViewHolder(this, adapter!!.getItemViewType(position))
    adapter!!.bindViewHolder(holder, position)
    holder.itemView.findViewById<TextView>(id)?.text?.toString()
}

/** The fragment that the bottom navigation shows now. */
fun MainActivity.currentTab(): Fragment = supportFragmentManager.findFragmentById(R.id.navHost)!!.childFragmentManager.primaryNavigationFragment!!

/** The news list of the given page of the news tab, once that page is laid out. */
fun AllNewsFragmentBinding.page(position: Int): RecyclerView? =
    (newsPageSlider.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(position)?.itemView?.findViewById(R.id.newsContainer)

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val server = NewsServer()
        server.start()
        BASE_URL = server.baseUrl
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(splash).nextStartedActivity).setup().get()
        val tab = AllNewsFragmentBinding.bind(main.currentTab().requireView())
        idleMainUntil { (tab.newsPageSlider.getChildAt(0) as RecyclerView).childCount > 0 }

        println("Categories: " + tab.categoriesRecyclerContainer.rowTexts(R.id.categoryTitleTextView).joinToString(" | "))
        val first = (tab.newsPageSlider.getChildAt(0) as RecyclerView).getChildAt(0)
        println("Page 0: " + (first.findViewById<TextView>(R.id.emtyFavoritsTextView)?.text ?: "news feed"))

        tab.categoriesRecyclerContainer.scrollToPosition(3)
        idleMainUntil { tab.categoriesRecyclerContainer.findViewHolderForAdapterPosition(3) != null }
        tab.categoriesRecyclerContainer.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        idleMainUntil { (tab.page(3)?.adapter?.itemCount ?: 0) > 0 }
        println("Page 3:")
        tab.page(3)!!.rowTexts(R.id.titleTextView).forEach { println("  $it") }
        server.shutdown()
    }
}
