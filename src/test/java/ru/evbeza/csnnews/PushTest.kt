/*
 * Checks how the app handles pushes: startMain gets a push's data pairs, and each test reads back
 * what the app started, showed or logged.
 */
package ru.evbeza.csnnews

import android.os.Bundle

import com.google.firebase.messaging.RemoteMessage

import host.currentTab

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

import ru.evbeza.csnnews.Fragments.AllNewsFragment
import ru.evbeza.csnnews.Utils.MessageService

class PushTest : AppTestBase() {
    @Test
    fun pushOpensItsPost() {
        startMain(mapOf("type" to "news", "postId" to "1046"))
        val article = startedActivity()!!
        assertEquals(SingleNewsActivity::class.java.name, article.component!!.className)
        // The id arrives as the string "1046" but is read back as an Int, so the default 0 would
        // show it was lost or not parsed.
        assertEquals(1046, article.getIntExtra("postId", 0))
    }

    @Test
    fun pushWithoutPostIdShowsOnlyTheNewsTab() {
        val main = startMain(mapOf("type" to "news", "postId" to ""))
        waitFor { postCount() > 0 }
        assertTrue(main.currentTab() is AllNewsFragment)
        // Idling once the feed has loaded lets any pending start run, so the null check below
        // isn't passed merely by checking early.
        idle()
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun messageServiceHandlesNotificationAndDataMessages() {
        val service = Robolectric.buildService(MessageService::class.java).create().get()
        service.onNewToken("token")
        val message = Bundle()
        // "gcm.n.e" set to "1" marks the bundle as holding a notification, so its gcm.n.* keys are
        // read as one.
        message.putString("gcm.n.e", "1")
        message.putString("gcm.n.body", "Главная новость дня")
        message.putString("type", "news")
        message.putString("postId", "1046")
        service.onMessageReceived(RemoteMessage(message))
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessageService").any { it.msg == "TYPE = news || id = 1046" })

        val titleOnly = Bundle()
        titleOnly.putString("gcm.n.e", "1")
        titleOnly.putString("gcm.n.title", "Срочно")
        service.onMessageReceived(RemoteMessage(titleOnly))
        // A title without a body leaves the body null, which the service logs as the text null.
        assertTrue(ShadowLog.getLogsForTag("FirebaseMessageService").any { it.msg == "Message Notification Body: null" })
    }
}
