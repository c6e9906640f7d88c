/*
 * Holds back an ad show while the activity is finishing or destroyed, allowing one 500 ms wait.
 */
package ads

import android.app.Activity
import app.ads.AdEventListener
import kotlinx.coroutines.delay

suspend fun delayedShowCoroutine(activity: Activity,listener:  AdEventListener,adpool:AdPool,singleAd: InterstitialAdUnit, shouldCheckSafe: Boolean) {
    if (activity.isFinishing || activity.isDestroyed) {
        delay(500)
        // If it is still finishing after the wait, this returns without calling the listener.
        if (activity.isFinishing || activity.isDestroyed) return
        AdPool.showAd(activity, listener,adpool,singleAd, shouldCheckSafe)
    } else {
        AdPool.showAd(activity, listener,adpool,singleAd, shouldCheckSafe)
    }
}
