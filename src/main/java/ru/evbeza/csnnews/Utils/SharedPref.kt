package ru.evbeza.csnnews.Utils

import android.content.Context
import android.content.SharedPreferences

class SharedPref(context: Context) {
    /**
     * Private, so only this app reads "savedSettings".
     */
    private val mySharedPref: SharedPreferences = context.getSharedPreferences("savedSettings", Context.MODE_PRIVATE)

    /*
     * Provide methods to alter the shared preferences values
     */

    //Marks that the first launch of the app has already happened
    fun setFlagAfterFirstLaunch( ) {
        val editor = mySharedPref.edit()
        // apply() writes to disk asynchronously, but reads in this process see false at once.
        editor.putBoolean("isFirstLaunch", false)
        editor.apply()
    }

    //Return true until the first launch has been marked as done
    val firstLaunchStatus: Boolean
        get() = mySharedPref.getBoolean("isFirstLaunch", true)

}
