/*
 * Carries out one delayed ad step, picked by an integer, on whatever scope the caller gives
 * launchAdDelay. The retry branch writes the shared AdsState.hasFailed flag only after its wait
 * ends. The show branch reads the current activity, listener and app-open pool from AppOpenManager
 * and runs them through a chain of checks. It then takes one unit from the pool and checks that
 * unit's own state before calling show. Once an activity and a pool exist, each path ends in
 * either one show call or one onAdDismissed call.
 */
package ads.manager

import ads.AdShowCallback
import ads.FullScreenAdCallback
import ads.PaidEventForwarder
import ads.InterstitialSafeTimer
import appopen.AppOpenAdUnit
import android.app.Activity
import android.util.Log
import app.ads.AdState
import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.ads.appopen.AppOpenAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Starts AdDelayCoroutine([mode]) on [scope], for Java callers. */
fun launchAdDelay(scope: CoroutineScope, mode: Int): Job = scope.launch { AdDelayCoroutine(mode) }

/**
 * Mode 0 waits out the retry delay and then sets hasFailed. Mode 1 only waits. Any other mode
 * tries to show an app-open ad from AppOpenManager's pool.
 */
suspend fun AdDelayCoroutine(mode: Int) {
    when (mode) {
        0 -> {
            Log.e("@@@XXX","delay ${AdsState.retryDelayMs} ms, safeForOtherInters = ${AdsState.hasFailed}")
            // Cancelling the job during this delay skips the assignment below, so hasFailed keeps
            // whatever value it had.
            delay(AdsState.retryDelayMs)
            AdsState.hasFailed = true
            Log.e("@@@XXX","Finish delaysafeForOtherInters = ${AdsState.hasFailed}")
        }
        1 -> {
            delay(200L)
        }
        else -> {
            // The activity, listener and pool are read after the pause, so they reflect
            // AppOpenManager's fields 200 ms after launch.
            delay(200L)
            val currentActivity = AppOpenManager.currentActivity
            // With no activity held, the branch returns without calling the listener at all.
            if (currentActivity.get() != null) {
                val activity = currentActivity.get() as Activity
                val callback = AppOpenManager.adListener
                val pool = AppOpenManager.appOpenPool
                // A null pool likewise ends with no callback.
                if (pool != null) {
                    val poolName = pool.name
                    val poolTag = pool.logTag
                    Log.d(poolTag, "showAds pool: $poolName")
                    if (!pool.preload) {
                        Log.e(poolTag, "showAds: pool $poolName disabled")
                        callback?.onAdDismissed()
                    } else if (!(System.currentTimeMillis() - InterstitialSafeTimer.lastShowTime > InterstitialSafeTimer.minInterval)) {
                        // enough time must have passed before another ad is shown
                        Log.e(poolTag, "showAd Pool: $poolName not enough time")
                        // Example: with minInterval at 30000 and the last show 20000 ms ago, 20000
                        // > 30000 is false, so the ad is refused. Exactly 30000 ms is refused too,
                        // because the test is strict.
                        callback?.onAdDismissed()
                    } else if (pool.combinedState != AdState.Ready) {
                        Log.e(poolTag, "showAds: pool $poolName not ready")
                        callback?.onAdDismissed()
                    } else {
                        // If no ad is returned, the listener hears a dismissal, as on each refusal.
                        val loadedAd = pool.loadAd(activity, false, null) as AppOpenAdUnit?
                        if (loadedAd != null) {
                            // From here on, refusals go through showCallback, which wraps the
                            // pool, the listener and the activity, instead of going to the bare
                            // listener.
                            val showCallback = AdShowCallback(pool, callback, false, activity)
                            val adName = loadedAd.name
                            val adTag = loadedAd.tag
                            val status = loadedAd.state
                            Log.d(adTag, "showAd: $adName - status: ${status.value}")
                            // The unit's own state is checked again even though the pool reported
                            // Ready.
                            when (status.value) {
                                AdState.None, AdState.Loading -> {
                                    Log.e(adTag, "showAd: $adName not ready")
                                    showCallback.onAdDismissed()
                                }
                                AdState.Ready -> {
                                    val appOpenAd = loadedAd.ad as AppOpenAd?
                                    if (appOpenAd != null) {
                                        // Both listeners are attached before show, so the ad's
                                        // full-screen and paid events reach showCallback.
                                        appOpenAd.fullScreenContentCallback = FullScreenAdCallback(showCallback, loadedAd, 1)
                                        appOpenAd.setOnPaidEventListener(PaidEventForwarder(showCallback, appOpenAd, loadedAd, 3))
                                        appOpenAd.show(activity)
                                    } else {
                                        showCallback.onAdDismissed()
                                    }
                                }
                                AdState.Failure -> {
                                    Log.e(adTag, "showAd: $adName failed to load")
                                    showCallback.onAdDismissed()
                                }
                                AdState.Shown -> {
                                    Log.e(adTag, "showAd: $adName already shown")
                                    showCallback.onAdDismissed()
                                }
                            }
                        } else {
                            callback?.onAdDismissed()
                        }
                    }
                }
            }
        }
    }
}
