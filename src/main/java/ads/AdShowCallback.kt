/*
 * Wraps a caller's listener for one full-screen show from a pool. It adds pool-side work to the
 * plain forwarding: it stamps the safe timer on open, closes the loading dialog when the attempt
 * succeeds, fails or ends, and refills preloading pools after a dismissal. Pools that are not
 * AdPool get no dialog handling. A null listener turns every forward into a no-op.
 */
package ads

import android.app.Activity
import android.util.Log
import app.ads.AdEventListener
import app.ads.MultiAdLoader
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * The listener of one full-screen show from a pool: passes every event on to [listener], closes
 * the pool's loading dialog once the show attempt is over, marks the show time for
 * [InterstitialSafeTimer] and, after the ad closes, loads the pool again for the next time.
 */
class AdShowCallback(
    private val pool: MultiAdLoader,
    private val listener: AdEventListener?,
    private val shouldCheckSafe: Boolean,
    private val activity: Activity
) : AdEventListener() {
    override fun onAdOpened(adUnitId: String) {
        Log.i("ads_inter_safe_timer", "InterstitialSafeTimer -> set last time show")
        // The stamp is taken when the ad opens, so the minimum interval counts from the showing
        // and not from the impression or the dismissal.
        InterstitialSafeTimer.lastShowTime = System.currentTimeMillis()
        listener?.onAdOpened(adUnitId)
    }

    override fun onShowAttemptFinished() {
        (pool as? AdPool)?.dismissLoadingDialog()
        // The dialog is closed before the listener hears the attempt ended.
        listener?.onShowAttemptFinished()
    }

    override fun onAdDismissed() {
        (pool as? AdPool)?.dismissLoadingDialog()
        listener?.onAdDismissed()
        // The refill uses the application context, so it does not hold the activity that showed
        // the ad; pools without preload stay empty until loaded again.
        if (pool.preload) MultiAdLoader.loadAdsWithDefaults(pool, activity.applicationContext, 0L, 0, null, 14)
    }

    override fun onAdFailedToShow(adUnitId: String, adError: AdError) {
        (pool as? AdPool)?.dismissLoadingDialog()
        listener?.onAdFailedToShow(adUnitId, adError)
    }

    override fun onAdClicked(adUnitId: String) { listener?.onAdClicked(adUnitId) }
    override fun onAdImpression(adUnitId: String) { listener?.onAdImpression(adUnitId) }
    override fun onAdLoaded(adUnitId: String) { listener?.onAdLoaded(adUnitId) }
    override fun onAdFailedToLoad(adUnitId: String, adError: AdError) { listener?.onAdFailedToLoad(adUnitId, adError) }
    override fun onPaidEvent(adValue: AdValue) { listener?.onPaidEvent(adValue) }
    override fun onPaidEventWithInfo(adValue: AdValue, responseInfo: ResponseInfo?) { listener?.onPaidEventWithInfo(adValue, responseInfo) }
}
