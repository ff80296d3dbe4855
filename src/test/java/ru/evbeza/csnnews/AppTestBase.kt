/*
 * Shared Robolectric base. Before each test it resets the two global flags, starts a fresh
 * NewsServer and points BASE_URL at it; after each test it shuts the server down. Helpers enter
 * the app the real way: launch runs SplashScreenActivity and returns the intent it started,
 * startMain builds MainActivity from that intent, and selectTab switches bottom-navigation tabs.
 * The waiting helpers run the main looper until a condition holds, because network and Realm work
 * finish asynchronously.
 */
package ru.evbeza.csnnews

import android.content.Intent
import android.os.Looper

import androidx.fragment.app.Fragment

import com.google.android.material.bottomnavigation.BottomNavigationView

import host.currentTab
import host.idleMainUntil

import io.realm.Realm

import newsserver.NewsServer

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import ru.evbeza.csnnews.Models.Flags
import ru.evbeza.csnnews.Models.PostModel
import ru.evbeza.csnnews.Network.BASE_URL
import ru.evbeza.csnnews.databinding.AllNewsFragmentBinding

/**
 * Each test is a fresh app process: MyApp has started, the flags are as at process start, and the
 * news server stand-in answers on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    lateinit var server: NewsServer

    @Before
    fun startServer() {
        // Flags outlive a test in the same process, so both are cleared before each one.
        Flags.PUSH_WAS_OPENNED = false
        Flags.ADS_WAS_INITIALIZED = false
        server = NewsServer()
        server.start()
        // Set before any test code runs, so the app's calls reach this server.
        BASE_URL = server.baseUrl
    }

    @After
    fun stopServer() {
        server.shutdown()
    }

    val app: MyApp get() = RuntimeEnvironment.getApplication() as MyApp

    /** Starts SplashScreenActivity with the given extras and returns the activity it starts. */
    fun launch(extras: Map<String, String>? = null): Intent {
        val intent = Intent(app, SplashScreenActivity::class.java)
        extras?.forEach { (key, value) -> intent.putExtra(key, value) }
        // setup() runs the activity through create, start and resume.
        Robolectric.buildActivity(SplashScreenActivity::class.java, intent).setup()
        // nextStartedActivity removes the intent it returns, and gives null if the splash started
        // nothing.
        return shadowOf(app).nextStartedActivity
    }

    fun startMain(extras: Map<String, String>? = null): MainActivity =
        Robolectric.buildActivity(MainActivity::class.java, launch(extras)).setup().get()

    fun selectTab(main: MainActivity, id: Int): Fragment {
        main.findViewById<BottomNavigationView>(R.id.btmNavMenu).selectedItemId = id
        // Changing the selected item swaps fragments asynchronously, so the new tab is waited for.
        waitFor { main.currentTab().isResumed && main.currentTab().view != null }
        return main.currentTab()
    }

    fun newsTab(main: MainActivity) = AllNewsFragmentBinding.bind(main.currentTab().requireView())

    fun startedActivity(): Intent? {
        var started: Intent? = null
        // Each poll pops one started intent; the first non-null one is kept, and null is returned
        // if none arrives before the wait ends.
        idleMainUntil { started = shadowOf(app).nextStartedActivity; started != null }
        return started
    }

    /**
     * Counts top news as well as ordinary posts.
     */
    fun postCount(): Long = Realm.getDefaultInstance().where(PostModel::class.java).count()

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * check throws IllegalStateException with "timed out" when the condition never holds.
     */
    fun waitFor(condition: () -> Boolean) = check(idleMainUntil(condition)) { "timed out" }
}
