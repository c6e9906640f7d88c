/*
 * After AdsState.timeoutMs, cancels the load and show jobs, sets hasFailed, and then reports
 * dismissed followed by opened.
 */
package ads.manager

import android.util.Log
import app.ads.AdEventListener
import kotlinx.coroutines.delay

suspend fun SplashTimeoutCoroutine(callback: AdEventListener?) {
    delay(AdsState.timeoutMs)
    Log.d("ads_SplashIntersAds", "Ads loading took too long, skipping")
    AdsState.loadJob?.cancel()
    AdsState.showJob?.cancel()
    AdsState.hasFailed = true
    callback?.onAdDismissed()
    callback?.onAdOpened("")
}
