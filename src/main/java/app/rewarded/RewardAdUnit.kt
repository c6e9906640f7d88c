/*
 * Loads a rewarded ad for one unit id and shows it. startLoad tells eventListener first, then
 * passes the loaded ad, or null on failure, to onResult. show reads ad from SingleAdLoader and
 * wires paid and full-screen events to callback before showing.
 */
package app.rewarded

import ads.FullScreenAdCallback
import ads.PaidEventForwarder
import android.app.Activity
import android.content.Context
import android.util.Log
import app.ads.AdEventListener
import app.ads.SingleAdLoader
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/** One rewarded ad unit, known by [name]: loads a RewardedAd and shows it with a reward callback. */
class RewardAdUnit(@JvmField val name: String) : SingleAdLoader(name) {
    @JvmField val adUnitId = "ca-app-pub-0000000000000000/0000000001"
    @JvmField val logTag = "ads_RewardAdUnit"

    override fun startLoad(context: Context, eventListener: AdEventListener?, onResult: (Any?) -> Unit) {
        Log.i(logTag, "$name loadAd")
        // The load runs asynchronously, and both callbacks end in onResult, one with the ad and
        // the other with null.
        RewardedAd.load(context, adUnitId, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                eventListener?.onAdLoaded(adUnitId)
                onResult(ad)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                eventListener?.onAdFailedToLoad(adUnitId, loadAdError)
                onResult(null)
            }
        })
    }

    /** Shows the loaded ad; [onReward] gets the reward, [callback] the full-screen events. */
    fun show(activity: Activity, onReward: Function1<RewardItem, *>, callback: AdEventListener?) {
        // The nullable cast accepts a missing ad, so that case falls to the branch below instead
        // of throwing.
        val rewardedAd = ad as RewardedAd?
        if (rewardedAd == null) {
            // Both a dismissal and a failure with code -1 are reported, so a listener waiting on
            // either one still hears back.
            callback?.onAdDismissed()
            callback?.onAdFailedToShow(adUnitId, AdError(-1, "$name not loaded", ""))
            return
        }
        // Listeners are set before show so that events from the showing ad reach callback. Both
        // listeners get this unit and the same value, 2.
        rewardedAd.setOnPaidEventListener(PaidEventForwarder(callback, rewardedAd, this, 2))
        rewardedAd.setFullScreenContentCallback(FullScreenAdCallback(callback, this, 2))
        rewardedAd.show(activity) { item -> onReward.invoke(item) }
    }
}
