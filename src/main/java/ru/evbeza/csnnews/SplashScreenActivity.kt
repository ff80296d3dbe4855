/*
 * Forwards every launch to MainActivity through a PendingIntent and then finishes itself. When the
 * launching intent carries extras, its type and postId are copied onto the forwarded intent as
 * materialType and postId.
 */
package ru.evbeza.csnnews

import android.app.PendingIntent
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log

import androidx.appcompat.app.AppCompatActivity

import io.realm.Realm

import ru.evbeza.csnnews.Models.Flags

class SplashScreenActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        Realm.getDefaultInstance().close()
        val extras = intent.extras

        var intent = Intent(this,MainActivity::class.java)

        // FLAG_IMMUTABLE exists only from API 23, so older versions use FLAG_UPDATE_CURRENT alone.
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pendingIntent = PendingIntent.getActivity(this, 0, intent, flag)

        // Missing keys become empty strings. The second PendingIntent has the same request code
        // and target, so FLAG_UPDATE_CURRENT replaces its extras with these.
        if(extras != null) {
            Flags.PUSH_WAS_OPENNED = false
            val type = extras.getString("type","")
            Log.d("Firebase ","TYPE " + type)
            val postId = extras.getString("postId","")
            Log.d("Firebase ","POST ID " + postId)

            intent.putExtra("materialType", type)
            intent.putExtra("postId", postId)
            val pendingIntent = PendingIntent.getActivity(this, 0, intent, flag)
            pendingIntent.send()
        } else {
            pendingIntent.send()
        }

        finish()
    }
}
