/*
 * Stand-in for the `Firebase.analytics` extension of firebase-analytics-ktx, which no served
 * artifact of the Firebase set this app builds with holds. It hands on to the real
 * FirebaseAnalytics of the default app.
 */
package com.google.firebase.analytics.ktx

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.ktx.app

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.getInstance(Firebase.app.applicationContext)
