/*
 * Sets up splash-screen ads, chosen by mode. Mode 0 fills AdsState with the allowed screen, an
 * optional interstitial pool, a retry delay and a timeout. It then checks the network and either
 * reports a failure to an AdCallbackListener or launches the load action, pool preload and splash
 * lifecycle coroutines in the activity's lifecycleScope. Any other mode loads app-open ads through
 * AppOpenManager's pool. When app-resume ads are enabled, mode 0 posts a mode 1 instance to the
 * main looper, so the two modes run in that order.
 */
package app.tasks

import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.fenvano.ads.openapp.AppOpenManager
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.SplashActivity
import ads.AdPool
import ads.InterstitialAdUnit
import ads.manager.AdPoolPreloadCoroutine
import ads.manager.AdsLoadAction
import ads.manager.AdsState
import ads.manager.NetworkCheckCoroutine
import ads.manager.SplashLifecycleCoroutine
import app.ads.AdValueLogger
import app.prefs.AppPrefs
import com.google.android.gms.ads.AdError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

class SplashAdRunnable(
    private val activity: SplashActivity,
    private val mode: Int
) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                // Interstitials are used only when the splash_inters pref is true and
                // isAlwaysAllowed() returns false. The pref defaults to the second value of
                // splashIntersPref.
                val isShowInters =
                    AppPrefs.preferences.getBoolean("splash_inters", AppPrefs.splashIntersPref.second) &&
                            !AppPrefs.isAlwaysAllowed()
                AdsState.allowScreen = SplashActivity::class.java
                if (isShowInters) {
                    // The loader is assigned only here; when isShowInters is false it keeps
                    // whatever value AdsState already held, and the null check further down sees
                    // that value.
                    AdsState.loader = AdPool(
                        arrayOf(InterstitialAdUnit("ca-app-pub-0000000000000000/0000000000", "ads_splash")),
                        "ads_splash" + "_inters",
                        preload = true,
                        loadingDelay = 0L,
                        disableCrossInterval = true
                    )
                }
                AdsState.retryDelayMs = AppPrefs.preferences.getInt(
                    "interval_safe_for_other_inters",
                    AppPrefs.intervalSafeForOtherIntersPref.second
                ).toLong()
                // A fixed 23000 ms, that is 23 seconds.
                AdsState.timeoutMs = 23000L
                val listener = AdCallbackListener(activity, 2)
                val applicationContext = activity.applicationContext
                var isConnected = false
                // runBlocking holds the calling thread until the block ends. isConnected is true
                // only when the Ref's element is exactly true, so a null element counts as
                // offline.
                runBlocking {
                    isConnected = Ref.ObjectRef<Boolean?>().also { NetworkCheckCoroutine(it, applicationContext) }.element == true
                }
                if (!isConnected) {
                    listener.onAdFailedToLoad("", AdError(-1, "No internet connection", ""))
                    Log.e("ads_splash", "No internet connection")
                } else {
                    // With no loader, the listener gets onAdDismissed and then onAdFailedToLoad,
                    // and execution still continues to the allowScreen check below.
                    if (AdsState.loader == null) {
                        listener.onAdDismissed()
                        listener.onAdFailedToLoad("", AdError(-1, "No ad to show", ""))
                    }
                    // Classes are compared by name; allowScreen was set to SplashActivity earlier
                    // in this branch.
                    if (AdsState.allowScreen.name != SplashActivity::class.java.name) {
                        Log.e("ads_splash", "Splash does not allowed show in " + SplashActivity::class.java.name)
                    } else {
                        activity.lifecycleScope.launch {
                            AdsLoadAction(applicationContext, listener).invoke()
                        }
                        AdsState.isSplashDone = false
                        AdsState.loader?.loadingText = activity.getString(R.string.loading_ads)

                        // loadJob runs on the Main dispatcher and showJob on Default; both job
                        // handles are kept in AdsState.
                        AdsState.loadJob = activity.lifecycleScope.launch(Dispatchers.Main) {
                            AdPoolPreloadCoroutine(activity, listener, applicationContext)
                        }

                        AdsState.showJob = activity.lifecycleScope.launch(Dispatchers.Default) {
                            SplashLifecycleCoroutine(activity, listener)
                        }
                    }
                }

                if (AppPrefs.preferences.getBoolean("app_resume_ads", AppPrefs.appResumeAdsPref.second) &&
                    !AppPrefs.isAlwaysAllowed()
                ) {
                    // A new mode 1 instance runs on the main looper 100 ms later. This happens
                    // whether or not the network check passed.
                    Handler(Looper.getMainLooper()).postDelayed(SplashAdRunnable(activity, 1), 100)
                }
            }

            else -> {
                val applicationContext = activity.applicationContext
                // This is skipped when AppOpenManager has no pool (not registered).
                AppOpenManager.appOpenPool?.loadAds(applicationContext, 30000L, 3, AdValueLogger(13))
            }
        }
    }
}
