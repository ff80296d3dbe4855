/*
 * Checks what MyApp.onCreate does at start. It seeds ten categories in dbIndex order with the feed
 * (catNum 99) first. A later start keeps the categories and their favourite flags but deletes
 * every post and body block. It initializes ads and Firebase, and replaces an older catNum 0 feed
 * row with the seeded list, renumbered.
 */
package ru.evbeza.csnnews

import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging

import io.realm.Realm
import io.realm.Sort

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowLog

import ru.evbeza.csnnews.Models.BodyBlock
import ru.evbeza.csnnews.Models.CategoryModel
import ru.evbeza.csnnews.Models.Flags
import ru.evbeza.csnnews.Models.PostModel

class MyAppTest : AppTestBase() {
    private val seeded = listOf(
        "Лента", "Общество", "Культура", "Экономика", "Спорт", "Происшествия", "Авто", "Политика", "Технологии", "Наука"
    )

    private fun categories() = Realm.getDefaultInstance().where(CategoryModel::class.java).sort("dbIndex", Sort.ASCENDING).findAll()

    @Test
    fun startSeedsCategoriesAndALaterStartKeepsThemButClearsPosts() {
        assertEquals(seeded, categories().map { it.catName })
        // The feed has catNum 99, and the numbers skip from 6 to 10.
        assertEquals(listOf(99, 1, 2, 3, 4, 5, 6, 10, 11, 12), categories().map { it.catNum })
        assertEquals((0..9).toList(), categories().map { it.dbIndex })

        val realm = Realm.getDefaultInstance()
        realm.executeTransaction {
            // Row 3 is Экономика; its favourite flag must survive the restart.
            categories()[3].isFavoritCategory = true
            it.copyToRealmOrUpdate(PostModel().apply { id = 7 })
            it.copyToRealm(listOf(BodyBlock().apply { postId = 7 }))
        }
        // A second start in the same process.
        app.onCreate()

        assertEquals(seeded, categories().map { it.catName })
        assertTrue(categories()[3].isFavoritCategory)
        assertEquals(0L, postCount())
        // Body blocks are cleared together with posts.
        assertEquals(0L, realm.where(BodyBlock::class.java).count())
    }

    @Test
    fun startInitializesAdsFirebaseAndLeavesMetricaOff() {
        // Runs the main looper so the ads initialization callback can set its flag.
        idle()
        assertTrue(Flags.ADS_WAS_INITIALIZED)
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        assertNotNull(FirebaseMessaging.getInstance())
        // The placeholder API key makes the token request fail at once; the listener logs it.
        waitFor { ShadowLog.getLogsForTag("Firebase").any { it.msg == "Fetching FCM registration token failed" } }
        // Activation failed on the placeholder key, so the report is skipped instead of throwing.
        AppMetrikaHelper.sendPushOpenedReport(1046)
    }

    @Test
    fun startRemovesAnOldCatNumZeroFeedAndReindexes() {
        Realm.getDefaultInstance().executeTransaction { realm ->
            categories().forEach { it.dbIndex += 1 }
            categories()[0].catName = "Моя лента"
            realm.copyToRealmOrUpdate(CategoryModel().apply { catName = "Моя лента"; catNum = 0; dbIndex = 0 })
        }
        app.onCreate()

        // After start the list matches the seed again, so both the catNum 0 row and the renamed
        // feed are gone.
        assertEquals(seeded, categories().map { it.catName })
        assertEquals((0..9).toList(), categories().map { it.dbIndex })
    }
}
