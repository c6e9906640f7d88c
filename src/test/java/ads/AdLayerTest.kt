/*
 * Robolectric tests of the ad layer, built on the StandInAds classes: interstitial and rewarded
 * pools, banners, the splash failure path and the premium case. Each test records its listener
 * callbacks in order as short strings and asserts on the exact list. waitFor runs the main looper
 * while loads finish on other dispatchers. StandInAds.noFill turns loads into failures, and
 * tearDown resets it along with the premium flag and the AdsState globals, so no test leaks state
 * into the next.
 */
package ads

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import app.ads.AdEventListener
import app.ads.AdState
import app.ads.SingleAdLoader
import app.ads.AdUnit
import app.ads.AdValueLogger
import app.prefs.AppPrefs
import app.rewarded.RewardAdUnit
import ads.banner.BannerAd
import ads.manager.AdListenerWrapper
import ads.manager.AdsState
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.StandInAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.Job
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AdLayerTest {
    private lateinit var activity: Activity
    private val events = mutableListOf<String>()
    /**
     * Only these five callbacks are recorded. failedToShow carries the error code, so assertions
     * can tell one failure from another.
     */
    private val listener = object : AdEventListener() {
        override fun onAdLoaded(adUnitId: String) { events += "loaded" }
        override fun onAdFailedToLoad(adUnitId: String, adError: AdError) { events += "failedToLoad" }
        override fun onAdOpened(adUnitId: String) { events += "opened" }
        override fun onAdDismissed() { events += "dismissed" }
        override fun onAdFailedToShow(adUnitId: String, adError: AdError) { events += "failedToShow:${adError.code}" }
    }

    @Before
    fun setUp() {
        // setup() takes the activity through create, start and resume, so ads have a live screen
        // to show over.
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun tearDown() {
        StandInAds.noFill = false
        AppPrefs.isPremium = false
        AdsState.loadingDialog = null
        AdsState.loadJob = null
    }

    /** Runs the main looper while the loads (on background dispatchers) finish. */
    private fun waitFor(condition: () -> Boolean) {
        // Tries up to 500 rounds with a 10 ms sleep each, about five seconds. On timeout it
        // returns silently, so a stuck load shows up as the next assertion failing.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    /**
     * Compares the StateFlow's current value; it does not wait for the state.
     */
    private fun SingleAdLoader.stateIs(state: AdState) = this.state.value == state


    @Test
    fun interstitialShowsCallsBackAndLoadsAgain() {
        val unit = InterstitialAdUnit("inters-id", "inters_test")
        // The same pool is used to show and then reload, so the second Ready wait below shows that
        // it loaded again after the dismissal.
        val pool = AdPool(arrayOf(unit), "inters_test_pool", preload = true, shouldCheckSafe = false, disableCrossInterval = true)
        pool.loadAds(activity, 25000L, 2, listener)
        waitFor { unit.stateIs(AdState.Ready) }
        assertEquals(listOf("loaded"), events)

        pool.showAds(activity, false, false, listener)
        waitFor { "opened" in events }
        assertEquals(listOf("loaded", "opened"), events)
        assertEquals(AdState.Shown, unit.state.value)

        // Here the interstitial appears as a Dialog, and dismissing the latest one stands for the
        // user closing the ad.
        ShadowDialog.getLatestDialog().dismiss()
        // Closed: the listener hears it and the pool loads the next ad.
        waitFor { unit.stateIs(AdState.Ready) }
        // dismissed must arrive exactly once, with no extra load event before or after it.
        assertEquals(listOf("loaded", "opened", "dismissed"), events)
        assertEquals(AdState.Ready, unit.state.value)
    }

    @Test
    fun noFillLeavesEachKindEmptyAndCallersMoveOn() {
        StandInAds.noFill = true
        val unit = InterstitialAdUnit("inters-id", "inters_test")
        val pool = AdPool(arrayOf(unit), "inters_test_pool", preload = true, shouldCheckSafe = false)
        pool.loadAds(activity, 25000L, 0, listener)
        waitFor { unit.stateIs(AdState.Failure) }
        assertEquals(listOf("failedToLoad"), events)
        // Not ready: the pool calls back at once so the caller goes on.
        pool.showAds(activity, false, false, listener)
        // Both callbacks arrive inside showAds itself, with no waitFor, and the order is dismissed
        // before opened.
        assertEquals(listOf("failedToLoad", "dismissed", "opened"), events)

        events.clear()
        val reward = RewardAdUnit("reward_test")
        // This is app.ads.AdPool, a different class from the ads.AdPool above; its show is called
        // with the pool as the first argument.
        val rewardPool = app.ads.AdPool(arrayOf(reward), "reward_test_pool", true)
        rewardPool.loadAds(activity, 25000L, 0, null)
        waitFor { reward.stateIs(AdState.Failure) }
        app.ads.AdPool.showAds(rewardPool, activity, { _: Any? -> Unit }, listener)
        // With no reward loaded, dismissed comes first, then failedToShow with the code -10001.
        assertEquals(listOf("dismissed", "failedToShow:-10001"), events)

        val container = FrameLayout(activity)
        val shimmer = ShimmerFrameLayout(activity).apply { layoutParams = FrameLayout.LayoutParams(10, 10) }
        // A banner that fails to fill hides both its container and its shimmer. A single idle is
        // enough, because the banner path settles on the main looper.
        BannerAd("EnhancerBanner").loadBannerAd(activity, false, container, shimmer, AdValueLogger(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, container.visibility)
        assertEquals(View.GONE, shimmer.visibility)
    }


    /** A rewarded pool with its one unit loaded. */
    private fun readyRewardPool(): app.ads.AdPool {
        val reward = RewardAdUnit("reward_test")
        val pool = app.ads.AdPool(arrayOf(reward), "reward_test_pool", true)
        pool.loadAds(activity, 25000L, 2, null)
        waitFor { reward.stateIs(AdState.Ready) }
        return pool
    }

    @Test
    fun rewardedShowGivesTheReward() {
        val pool = readyRewardPool()
        var rewarded = 0
        // The reward callback counts its calls, and the test expects exactly one by the time
        // opened is heard.
        app.ads.AdPool.showAds(pool, activity, { _: Any? -> rewarded++; Unit }, listener)
        waitFor { "opened" in events }
        assertEquals(1, rewarded)
    }

    @Test
    fun rewardedShowThatFailsEndsTheShowAttempt() {
        val pool = readyRewardPool()
        activity.finish() // the ad can't show over a closing screen
        val attempt = mutableListOf<String>()
        app.ads.AdPool.showAds(pool, activity, { _: Any? -> Unit }, object : AdEventListener() {
            override fun onShowAttemptFinished() { attempt += "finished" }
            override fun onAdFailedToShow(adUnitId: String, adError: AdError) { attempt += "failedToShow" }
        })
        waitFor { attempt.isNotEmpty() }
        // The show attempt is reported finished before the failure callback arrives.
        assertEquals(listOf("finished", "failedToShow"), attempt)
    }

    @Test
    fun splashAdThatFailsToShowClosesTheLoadingDialogAndStopsItsLoad() {
        // A showing dialog and an active Job are placed in AdsState as if a splash load were under
        // way; the wrapper's failure path must close the one and cancel the other.
        val loading = Dialog(activity).apply { show() }
        val load = Job()
        AdsState.loadingDialog = loading
        AdsState.loadJob = load
        // The failure is delivered straight to the wrapper, and the listener must receive it with
        // the code unchanged.
        AdListenerWrapper(activity, listener).onAdFailedToShow("inters-id", AdError(4, "Activity finishing", ""))
        assertEquals(listOf("failedToShow:4"), events)
        assertFalse(loading.isShowing)
        assertTrue(load.isCancelled)
    }

    @Test
    fun bannerReportsEachEventUnderItsOwnName() {
        val heard = mutableListOf<String>()
        val bannerListener = object : AdEventListener() {
            override fun onAdLoaded(adUnitId: String) { heard += "loaded:$adUnitId" }
            override fun onAdImpression(adUnitId: String) { heard += "impression" }
            override fun onAdClicked(adUnitId: String) { heard += "clicked" }
            override fun onAdDismissed() { heard += "dismissed" }
            override fun onAdFailedToLoad(adUnitId: String, adError: AdError) { heard += "failedToLoad" }
            override fun onAdFailedToShow(adUnitId: String, adError: AdError) { heard += "failedToShow" }
        }
        val container = FrameLayout(activity)
        val shimmer = ShimmerFrameLayout(activity).apply { layoutParams = FrameLayout.LayoutParams(10, 10) }
        BannerAd("banner-id").loadBannerAd(activity, false, container, shimmer, bannerListener)
        shadowOf(Looper.getMainLooper()).idle()
        (container.getChildAt(0) as AdView).getChildAt(0).performClick()
        // The ad view's first child is clicked, and the listener must hear loaded with the unit
        // id, then impression, then clicked, with no dismissed.
        assertEquals(listOf("loaded:banner-id", "impression", "clicked"), heard)

        heard.clear()
        // noFill is switched on partway through to reuse the same container and shimmer; tearDown
        // resets it.
        StandInAds.noFill = true
        BannerAd("banner-id").loadBannerAd(activity, false, container, shimmer, bannerListener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("failedToLoad"), heard)
    }

    @Test
    fun premiumUserLoadsNoAd() {
        AppPrefs.isPremium = true
        val unit = InterstitialAdUnit("inters-id", "inters_test")
        val pool = AdPool(arrayOf(unit), "inters_test_pool", preload = true, shouldCheckSafe = false)
        val native = AdUnit("native-id", false, "native_test", null)
        val nativePool = app.ads.AdPool(arrayOf(native), "native_test_pool", true)
        pool.loadAds(activity, 25000L, 2, listener)
        nativePool.loadAds(activity, 25000L, 2)
        // There is no state change to wait for, because the test expects none. A fixed sleep
        // followed by an idle gives any background load time to surface before the checks.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(AdState.None, unit.state.value)
        assertEquals(AdState.None, native.state.value)
        // Premium also keeps the listener silent: neither loaded nor failedToLoad is reported.
        assertTrue(events.isEmpty())
    }
}
