/*
 * Stand-in for Yandex Mobile Ads' BannerAdView (an ad service, not served here): a plain empty
 * slot. Loading a banner makes no network call and shows nothing.
 */
package com.yandex.mobile.ads.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

import com.yandex.mobile.ads.common.AdRequest

class BannerAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    fun loadAd(request: AdRequest) {}
}
