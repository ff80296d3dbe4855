/*
 * Stand-in for Yandex Mobile Ads' MobileAds and AdRequest (an ad service, not served here).
 * initialize reports completion on the main thread, as the SDK does once it is ready; nothing is
 * fetched.
 */
package com.yandex.mobile.ads.common

import android.content.Context
import android.os.Handler
import android.os.Looper

fun interface InitializationListener {
    fun onInitializationCompleted()
}

object MobileAds {
    @JvmStatic
    fun initialize(context: Context, listener: InitializationListener) {
        Handler(Looper.getMainLooper()).post { listener.onInitializationCompleted() }
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}
