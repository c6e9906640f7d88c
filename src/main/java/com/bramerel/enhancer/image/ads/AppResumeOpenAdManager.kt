package com.bramerel.enhancer.image.ads

import a7.a_2
import android.app.Activity
import androidx.lifecycle.r_2
import adstate.AdState
import callbacks.OpenAdLoadCallback
import y6.e_2
import java.util.Date

object AppResumeOpenAdManager : r_2 {

    var appOpenAd: a_2? = null

    var isLoadingAd: Boolean = false

    lateinit var adUnitId : String

    val excludedActivities = arrayListOf<Class<*>>()

    /**
     * Load time in milliseconds. A stored ad counts as available only for 4 * 3600 * 1000 =
     * 14,400,000 ms (4 hours) after this.
     */
    var loadTime: Long = 0
    var isAdShowing = false

    var enabled : Boolean = true

    fun loadAd(activity: Activity) {

        // Do not load ad if there is an unused ad or one is already loading.
        if (!AdState.isAdsEnabled()) {
            return
        }

        if (AdState.isAdFree()) {
            return
        }

        if (isLoadingAd || isAdAvailable) return
        // Set before the asynchronous request, so a repeated call made before the callback fires
        // returns early.
        isLoadingAd = true
        val request = e_2(e_2.a_2())
        // The callback stores the loaded ad and its load time and clears the loading flag.
        a_2.c(activity, adUnitId, request, OpenAdLoadCallback())
    }

    /** Check if ad exists and can be shown. */
    val isAdAvailable: Boolean
        get() = appOpenAd != null && Date().time * 1L - loadTime < 4 * 3600 * 1000


}
