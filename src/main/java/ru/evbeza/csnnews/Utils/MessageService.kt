/*
 * Receives Firebase Cloud Messaging callbacks, logging new registration tokens and incoming
 * messages. For a message, the notification body is logged if one is present. A non-empty data map
 * goes to handleDataMessage, which reads the type and postId entries and logs them. Any exception
 * thrown while handling the data is caught and logged, so it does not escape onMessageReceived.
 */
package ru.evbeza.csnnews.Utils

import android.app.NotificationManager
import android.content.Context
import android.util.Log

import androidx.core.app.NotificationCompat

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import ru.evbeza.csnnews.R

class MessageService : FirebaseMessagingService()
{
    private val TAG = "FirebaseMessageService"


    companion object
    {
        // Keys looked up in the data payload map.
        const val TYPE_KEY = "type"
        const val ID_KEY = "postId"
    }


    /**
     * Runs when FCM issues or rotates the device token; here the token is only logged.
     */
    override fun onNewToken(newToken: String)
    {
        super.onNewToken(newToken)
        Log.d("TOKEN FCM", newToken)
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage RemoteMessage object.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage)
    {
        super.onMessageReceived(remoteMessage)

        // Check if message contains a notification payload.
        if (remoteMessage.notification != null)
        {
            Log.d(TAG, "Message Notification Body: ${remoteMessage.notification!!.body}")
        }

        // Check if message contains a data payload.
        if (remoteMessage.data.isNotEmpty())
        {
            Log.e(TAG, "Data Payload: " + remoteMessage.data)
            try {
                handleDataMessage(remoteMessage.data)
            } catch (e: Exception) {
                Log.e(TAG, "Exception: " + e.message)
            }
        }
    }

    private fun handleDataMessage(data: MutableMap<String,String>)
    {
        Log.e(TAG, "push json: $data")

        try
        {
            // A missing key yields null rather than throwing, and is logged as null.
            val type = data[TYPE_KEY]
            val id = data[ID_KEY]
            Log.d(TAG, "TYPE = $type || id = $id")
        }
        catch (e : Exception)
        {
            Log.e(TAG, "Exception: " + e.message)
        }
    }
    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private fun sendNotification(messageBody : String)
    {
        // The app name string serves as both the channel id and the title.
        val channelId = getString(R.string.app_name)
        val notificationBuilder = NotificationCompat.Builder(this, channelId)
            .setSmallIcon(R.drawable.csnlogonew)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(messageBody)
            .setAutoCancel(true)

        val notificationManager =  getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // A fixed notification id means each new notification replaces the previous one if it is
        // still shown.
        notificationManager.notify(2, notificationBuilder.build())
    }
}
