/*
 * Checks the hand-off from splash to main: the target class, and push extras forwarded under new
 * names, with missing ones empty. It also checks the three bottom-navigation items in order, that
 * each item shows its fragment, and the about tab's texts.
 */
package ru.evbeza.csnnews

import android.widget.TextView

import com.google.android.material.bottomnavigation.BottomNavigationView

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

import ru.evbeza.csnnews.Fragments.AboutFragment
import ru.evbeza.csnnews.Fragments.AllNewsFragment
import ru.evbeza.csnnews.Fragments.FavoritListFragment

class NavigationTest : AppTestBase() {
    @Test
    fun splashOpensMainWithTheBottomNavigation() {
        val started = launch()
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        // A plain launch forwards no extras at all.
        assertNull(started.extras)
        val menu = startMain().findViewById<BottomNavigationView>(R.id.btmNavMenu).menu
        assertEquals(
            listOf(R.id.allNewsFragment, R.id.favoritListFragment, R.id.aboutFragment),
            (0 until menu.size()).map { menu.getItem(it).itemId }
        )
    }

    @Test
    fun splashHandsPushExtrasOnWithMissingOnesEmpty() {
        val started = launch(mapOf("type" to "news"))
        assertEquals("news", started.getStringExtra("materialType"))
        // "type" arrives as "materialType", and the absent "postId" is forwarded as an empty
        // string.
        assertEquals("", started.getStringExtra("postId"))
    }

    @Test
    fun bottomNavigationReachesTheThreeTabs() {
        val main = startMain()
        assertTrue(selectTab(main, R.id.favoritListFragment) is FavoritListFragment)
        assertTrue(selectTab(main, R.id.aboutFragment) is AboutFragment)
        // Coming back to the news tab shows its fragment again.
        assertTrue(selectTab(main, R.id.allNewsFragment) is AllNewsFragment)
    }

    @Test
    fun aboutTabShowsTheAboutAndContactTexts() {
        val about = selectTab(startMain(), R.id.aboutFragment).requireView()
        assertTrue(about.findViewById<TextView>(R.id.aboutText).text.startsWith("Реестровая запись"))
        assertTrue(about.findViewById<TextView>(R.id.contactText).text.startsWith("Редакция:"))
    }
}
