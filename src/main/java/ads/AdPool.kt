/*
 * Keeps a pool of interstitial ad units for one placement, loads them through the inherited
 * MultiAdLoader, and shows the first unit that is ready. loadAds runs when the combined state is
 * neither Loading nor Ready, either by launching a LoaderInvoker per unit or by handing the pool
 * to one LoaderSequence. showAds passes each call through four gates in turn: preload, the safety
 * flags, pool readiness and the cross-ad interval. When all four pass, it picks a ready unit and
 * launches delayedShowCoroutine on the main dispatcher, which calls the companion showAd. showAd
 * sets loadingDialog, and dismissLoadingDialog closes it and clears it.
 */
package ads

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.util.Log
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import app.ads.AdEventListener
import app.ads.AdState
import app.ads.MultiAdLoader
import app.ads.SingleAdLoader
import app.loading.LoaderInvoker
import app.loading.LoaderSequence
import app.store.LoadStrategy
import ads.manager.AdsFlags
import ads.manager.AdsState
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.bramerel.enhancer.image.R
import dialogs.LoadingDialogs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * When preload is false, the pool neither loads nor shows. A loadingDelay of zero or less skips
 * the loading dialog. The default scope uses a SupervisorJob, so one failed load coroutine does
 * not cancel the others, and every launch here runs in it.
 */
class AdPool(
    loaders: Array<InterstitialAdUnit>,
    private val alias: String,
    preload: Boolean,
    private val shouldCheckSafe: Boolean = true,
    private val loadingDelay: Long = -1,
    loadingTextContent: String = "",
    private val disableCrossInterval: Boolean = false,
    scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())
) : MultiAdLoader(loaders, preload, scope) {
    /**
     * showAd sets this only when loadingDelay is positive. Nothing in showAd closes it;
     * dismissLoadingDialog does.
     */
    private var loadingDialog: Dialog? = null
    private val logTag = "ads_IntersAdPool"
    /**
     * This is read when the dialog is built, so a change applies to the next show. An empty value
     * selects the dialog without text.
     */
    var loadingText = loadingTextContent
    private val showLoadingText = false

    private val adLoadStrategy = 2

    /**
     * Returns the first unit, in loaders order, whose isReady is true, so earlier units win. If
     * none is ready and showAd is true, it starts a reload with 30000 ms and 2 retries and still
     * returns null.
     */
    override fun loadAd(context: Context, showAd: Boolean, adEventListener: AdEventListener?): SingleAdLoader? {
        loaders.forEach { loader ->
            if (loader.isReady){
                return loader
            }
        }
        if (showAd){
            loadAds(context, 30000L, 2, adEventListener)
        }
        return null
    }
    /**
     * initTime, maxRetry and the listener are handed unchanged to LoaderInvoker or LoaderSequence.
     */
    override fun loadAds(
        context: Context,
        initTime: Long,
        maxRetry: Int,
        adEventListener: AdEventListener?
    ) {
        // Without preload, nothing is ever loaded, and showAds rejects every call on its first
        // gate.
        if (!preload) return
        // A call made while a load is running or an ad is waiting only logs the state.
        if (combinedState != AdState.Loading  && combinedState != AdState.Ready){
            Log.i(logTag, "loadAds: $alias")
            // adLoadStrategy is a fixed value, so every call takes the same branch. A value that
            // matches neither strategy falls to the empty else and loads nothing.
            when (LoadStrategy.fromInt(adLoadStrategy)) {
                LoadStrategy.PARALLEL -> {
                    Log.i(logTag, "loadAdInParallel strategy")
                    // Each unit gets its own coroutine, retry count and timeout.
                    loaders.forEach { loader ->
                        scope.launch {
                            // The cast holds because the constructor only accepts an array of
                            // InterstitialAdUnit.
                            LoaderInvoker(
                                maxRetry,
                                initTime,
                                context,
                                adEventListener,
                                loader as InterstitialAdUnit
                            ).load()
                        }
                    }
                }

                LoadStrategy.ALTERNATIVE -> {
                    Log.i(logTag, "loadAdInAlternative strategy")
                    scope.launch {
                        // A single coroutine hands the whole pool to LoaderSequence, which loads
                        // the units in turn until one loads.
                        LoaderSequence(
                            this@AdPool,
                            context, initTime, maxRetry, adEventListener
                        ).run()
                    }
                }

                else -> {}
            }
        }else{
            Log.i(logTag, "loadAds: $alias is already loading or ready: status=$combinedState")
        }
    }

    /**
     * Shows an interstitial ad.
     *
     * @param activity The activity to show the ad in
     * @param shouldCheckSafe Should check if the ad is safe to show
     * @param load Should load the ad or not
     * @param adEventListener The listener to call when the ad is opened or dismissed
     */
    fun showAds(
        activity: Activity,
        shouldCheckSafe: Boolean,
        load: Boolean,
        adEventListener: AdEventListener
    ) {
        // This reference is read again just before a unit is picked. If it has been cleared,
        // showAds returns without calling the listener.
        val weakReference = WeakReference(activity)
        Log.d(logTag, "showAds pool: $alias")
        // Each early exit below calls onAdDismissed and then onAdOpened on the listener before it
        // returns.
        if (!preload) {
            Log.e(logTag, "showAds: pool $alias disabled")
            adEventListener.onAdDismissed()
            adEventListener.onAdOpened("")
            return
        }

        Log.i(logTag, "shouldCheckSafeWhenShow = ${this.shouldCheckSafe}, SplashSafeForOthers = ${!AdsState.hasFailed}")
        // This gate is decided by the field, not by the shouldCheckSafe parameter, which is only
        // forwarded to showAd. It passes only when AdsState.hasFailed and AdsFlags.initialized are
        // both true.
        if (this.shouldCheckSafe){
            if (AdsState.hasFailed.not() || AdsFlags.initialized.not()){
                Log.e(logTag, "showAds: pool $alias not safe for other inters")
                adEventListener.onAdDismissed()
                adEventListener.onAdOpened("")
                return
            }
        }

        // combinedState is the state of the whole pool. Even when it is Ready, loadAd below must
        // still find a unit whose isReady is true.
        if (this.combinedState != AdState.Ready) {
            Log.e(
                logTag,
                "showAds: pool $alias not ready, status = ${this.combinedState}"
            )
            adEventListener.onAdDismissed()
            adEventListener.onAdOpened("")
            return
        }

        val adActivity = weakReference.get() ?: return
        // If no unit is ready, loadAd returns null and showAds exits without calling the listener.
        // With load set to true, that same call first starts a reload.
        val singleAd = loadAd(adActivity, load, null) as InterstitialAdUnit? ?: return
        Log.i(logTag, "disableCrossIntervalWithOthers = $disableCrossInterval, safeForShowOthers = ${!(System.currentTimeMillis() - InterstitialSafeTimer.lastShowTime > InterstitialSafeTimer.minInterval)}")
        // Example: with minInterval 30000 and the last interstitial shown 20000 ms ago, 20000 <=
        // 30000, so the call is rejected with the unit's adUnitId. At 30001 ms the call goes on.
        if (!disableCrossInterval){
            // Too soon when currentTimeMillis minus lastShowTime is at most minInterval;
            // disableCrossInterval skips this check.
            if (System.currentTimeMillis() - InterstitialSafeTimer.lastShowTime <= InterstitialSafeTimer.minInterval) {
                Log.e(logTag, "showAd Pool: ${singleAd.logTag} not enough time")
                adEventListener.onAdDismissed()
                adEventListener.onAdOpened(singleAd.adUnitId)
                return
            }
        }
        // The show runs on Dispatchers.Main because Android dialogs and InterstitialAd.show need
        // the main thread.
        scope.launch(Dispatchers.Main) {
            delayedShowCoroutine(adActivity,adEventListener,this@AdPool,singleAd, shouldCheckSafe)
        }
    }

    /**
     * Any exception from dismiss is printed and swallowed. The field is nulled either way, so a
     * repeat call does nothing.
     */
    fun dismissLoadingDialog() {
        try { loadingDialog?.dismiss() } catch (e: Exception) { e.printStackTrace() }
        loadingDialog = null
    }

    companion object {
        /**
         * The unit's state is read only after the optional dialog wait, not at the showAds gates.
         * Example: with loadingDelay 1500, the dialog appears, the coroutine suspends 1.5 s, and
         * then singleAd.state is read. With the default -1, no dialog is made and showing starts
         * at once.
         */
        suspend fun showAd(
            activity: Activity,
            adEventListener: AdEventListener,
            adpool: AdPool,
            singleAd: InterstitialAdUnit,
            shouldCheckSafe: Boolean
        ){
            if (adpool.loadingDelay > 0) {
                adpool.loadingDialog =
                    if (adpool.loadingText.isEmpty()) LoadingDialogs.createLoadingDialog(activity) else LoadingDialogs.createLoadingDialogWithText(
                        activity,
                        adpool.loadingText
                    )
                if (adpool.showLoadingText) {
                    delay(1000)
                    adpool.loadingDialog?.let { dialog ->
                        // Change the text in the dialog
                        val newText = activity.getString(R.string.ads_coming_next2)

                        // Create a LinearLayout to hold the text
                        val linearLayout = LinearLayout(activity).apply {
                            orientation = LinearLayout.VERTICAL
                            gravity = Gravity.CENTER // Center the content
                            setBackgroundColor(Color.TRANSPARENT) // Set background to be transparent
                        }

                        // Create a TextView to display the new text
                        val textView = TextView(activity).apply {
                            text = newText
                            setTextColor(Color.WHITE) // Adjust color as needed
                            textSize = 24f // Adjust size as needed
                            gravity = Gravity.CENTER // Center the text
                            setPadding(20, 20, 20, 20) // Add some padding
                        }

                        linearLayout.addView(
                            textView,
                            LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                            )
                        )

                        dialog.setContentView(linearLayout)
                    }
                }
                delay(adpool.loadingDelay)
            }
            // Every outcome below reaches the listener through this AdShowCallback, which also
            // carries the pool and the shouldCheckSafe flag.
            val showCallback = AdShowCallback(adpool, adEventListener, shouldCheckSafe, activity)
            val adName = singleAd.logTag
            Log.d("ads_IntersAdUnit", "showAd: $adName")
            val adUnitId = singleAd.adUnitId
            // Each state other than Ready, and a Ready unit whose ad is null, calls onAdDismissed
            // and then onAdFailedToShow with an AdError naming the unit.
            when (singleAd.state.value) {
                AdState.None, AdState.Loading -> {
                    Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit $adName not ready")
                    showCallback.onAdDismissed()
                    showCallback.onAdFailedToShow(adUnitId, AdError(-1, "$adName not ready", ""))
                }

                AdState.Ready -> {
                    val interAd = singleAd.ad as InterstitialAd?
                    if (interAd != null) {
                        // Both callbacks are attached before show, so the paid and full-screen
                        // events of this display reach showCallback.
                        interAd.setOnPaidEventListener(PaidEventForwarder(showCallback, interAd, singleAd, 0))
                        interAd.setFullScreenContentCallback(FullScreenAdCallback(showCallback, singleAd, 0))
                        interAd.show(activity)
                    } else {
                        Log.i("@@@XXX", "ads_IntersAdUnit interAd null")
                        showCallback.onAdDismissed()
                        showCallback.onAdFailedToShow(adUnitId, AdError(-1, "interAd null", ""))
                    }
                }

                AdState.Failure -> {
                    Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit $adName failed to load")
                    showCallback.onAdDismissed()
                    showCallback.onAdFailedToShow(adUnitId, AdError(-1, "$adName failed to load", ""))
                }

                AdState.Shown -> {
                    Log.e("ads_IntersAdUnit", "showAd: ads_IntersAdUnit $adName already shown")
                    showCallback.onAdDismissed()
                    showCallback.onAdFailedToShow(adUnitId, AdError(-1, "$adName already shown", ""))
                }
            }
        }
    }
}
