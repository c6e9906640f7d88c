/*
 * Runs each ad placement from the screen that triggers it and checks what the ad pools and dialogs
 * do. The ad pools, AdsState, InterstitialSafeTimer and StandInAds.noFill are shared objects that
 * outlive a single test. For that reason setUp and tearDown reset the loaders, the loading dialog
 * and the last show time, and clear noFill. Helpers open activities, pump the main looper with
 * idle and waitFor, and read native ad headlines or the finalizing dialog. The tests assert pool
 * states (Loading, Ready, Shown), shown dialogs and started intents.
 */
package com.bramerel.enhancer.image.ads

import ads.InterstitialSafeTimer
import ads.manager.AdsState
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdState
import app.ads.MultiAdLoader
import app.ads.AdPool
import app.ads.AdPools
import app.api.EnhancerApi
import app.dialog.FinalizingDialog
import app.layout.FinalizingBinding
import app.prefs.AppPrefs
import model.EntryPoint
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity
import com.bramerel.enhancer.image.ui.activity.IAPActivity
import com.bramerel.enhancer.image.ui.activity.LanguageActivity
import com.bramerel.enhancer.image.ui.activity.MainActivity
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import com.bramerel.enhancer.image.ui.activity.SaveActivity
import com.bramerel.enhancer.image.ui.activity.ShareActivity
import com.bramerel.enhancer.image.ui.activity.SplashActivity
import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.StandInAds
import com.google.android.gms.ads.nativead.NativeAdView
import java.io.File
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import server.EnhancerImageServer

/** Issue 4's ad jobs, each from the screen that runs it, on the Mobile Ads stand-in. */
@RunWith(RobolectricTestRunner::class)
class ScreenAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** The pools outlive a test: a load cut off by an earlier test's end would stay Loading. */
    private fun resetPools() = listOf(AdPools.nativeLanguagePool, AdPools.nativeHomePool, AdPools.nativeFinalizingArtPool,
        AdPools.rewardCreatePool, AdPools.rewardSavePool, AdPools.intersAllPool).forEach { pool -> pool.loaders.forEach { it.reset() } }

    /**
     * Clears the shared state an earlier test may have left behind: the loading dialog, the last
     * interstitial show time and every pool's loaders.
     */
    @Before
    fun setUp() {
        AdsState.loadingDialog = null
        InterstitialSafeTimer.lastShowTime = 0L
        resetPools()
    }

    @After
    fun tearDown() {
        // noFill is process-wide, so leaving it on would give every later test no ads.
        StandInAds.noFill = false
        resetPools()
        splashes.forEach { it.destroy() } // stops their 23 s timers
        Thread.sleep(600) // Home's 500 ms counter tasks
    }

    /**
     * Every splash built in the test is kept here so tearDown can destroy it.
     */
    private val splashes = mutableListOf<ActivityController<SplashActivity>>()

    /**
     * idle() lets the tasks the splash posted during setup run before the test inspects it.
     */
    private fun splash(): SplashActivity =
        Robolectric.buildActivity(SplashActivity::class.java).setup().also { splashes += it; idle() }.get()

    /**
     * idleFor moves the looper clock on by ms and runs everything due by then. With 0 it runs only
     * what is already due.
     */
    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Runs the main looper (its clock moved on by [stepMs] a round) until [done]. */
    private fun waitFor(stepMs: Long = 0, done: () -> Boolean) {
        // This runs at most 500 rounds, each with a 10 ms real sleep so loads on other threads can
        // finish. With stepMs of 0 the looper clock never moves, so timed tasks never come due.
        repeat(500) { idle(stepMs); if (done()) return; Thread.sleep(10) }
        throw AssertionError("timed out")
    }

    /**
     * The default intent carries no extras, so tests that need extras pass their own intent.
     */
    private fun <T : Activity> open(type: Class<T>, intent: Intent = Intent(app, type)): T =
        Robolectric.buildActivity(type, intent).setup().get().also { idle() }

    private fun AdPool.isReady() = combinedState == AdState.Ready

    /**
     * Writes an 8x8 transparent PNG into the app's private imageDir. apply returns the File
     * itself, not the stream.
     */
    private fun png(name: String) = File(app.getDir("imageDir", Context.MODE_PRIVATE), name).apply {
        outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /**
     * This is null when the view has no native_ad_view or no headline yet, so waitFor can poll it
     * before an ad binds.
     */
    private fun headline(root: View) = (root.findViewById<NativeAdView>(R.id.native_ad_view)?.headlineView as TextView?)?.text

    /**
     * This is null until the dialog fragment is added, which waitFor polls for.
     */
    private fun finalizing(activity: FragmentActivity) =
        activity.supportFragmentManager.findFragmentByTag("FinalizingArtDialog") as FinalizingDialog?

    @Test
    fun splashInterstitialShowsAfterTheLoadingDialogAndNoFillGoesOn() {
        val splash = splash()
        // The splash puts up the loading dialog before any interstitial appears.
        waitFor { AdsState.loadingDialog != null }
        val loading = AdsState.loadingDialog!!
        assertTrue(loading.isShowing)
        // No screen is started while the loading dialog is showing.
        assertNull(shadowOf(splash).peekNextStartedActivity())
        // Moving the looper clock on by delayMs lets the loading dialog's delay run out.
        idle(AdsState.delayMs)
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        // The latest dialog is the interstitial. It must be a different dialog from the loading
        // one, which is closed by now.
        val ad = ShadowDialog.getLatestDialog()
        assertNotSame(loading, ad)
        assertTrue(ad.isShowing)
        assertFalse(loading.isShowing)
        // nextStartedActivity removes the intent, unlike the peeks above.
        assertEquals(LanguageActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Closing the ad preloads the first-run Language native ad (Shown at once by any Language
        // screen an earlier test left open).
        ad.dismiss()
        waitFor { AdPools.nativeLanguagePool.combinedState in listOf(AdState.Ready, AdState.Shown) }

        // With noFill on, the second splash gets no ad, so it goes straight on to Language and
        // never sets a loading dialog.
        StandInAds.noFill = true
        // This is cleared so the null check below reflects only the second splash.
        AdsState.loadingDialog = null
        val noFill = splash()
        waitFor { shadowOf(noFill).peekNextStartedActivity() != null }
        assertEquals(LanguageActivity::class.java.name, shadowOf(noFill).nextStartedActivity.component!!.className)
        assertNull(AdsState.loadingDialog)
    }

    @Test
    fun splashGivesUpAtItsTimeoutAndGoesOnWithoutTheAd() {
        val splash = splash()
        Thread.sleep(AdsState.timeoutMs + 500) // the give-up runs on wall-clock time; the looper's clock stays put
        waitFor { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(LanguageActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // Two more delays of looper time pass, and the ad that loaded late still must not become
        // Shown. loader!! throws if the splash never set a loader.
        idle(AdsState.delayMs * 2)
        assertNotEquals(AdState.Shown, AdsState.loader!!.combinedState)
    }

    @Test
    fun appOpenAdShowsOnReturnExceptOnSplashAndAfterTheAppsOwnPermissionRequest() {
        // commit writes synchronously, so the splash built next already reads false.
        AppPrefs.preferences.edit().putBoolean("splash_inters", false).commit()
        val pool = AppOpenManager.appOpenPool!!
        splash()
        idle(100)
        waitFor { pool.isReady() } // the splash loads the app-open ad
        fun returnToApp() {
            // The process ON_START event is sent by hand, as a return to the foreground would send
            // it.
            AppOpenManager.onStateChanged(ProcessLifecycleOwner.get(), Lifecycle.Event.ON_START)
            idle(300)
        }
        returnToApp()
        // The first return comes while the splash is the current screen, so the ad stays Ready.
        assertEquals(AdState.Ready, pool.combinedState)

        val save = open(SaveActivity::class.java, Intent(app, SaveActivity::class.java).putExtra("try_demo", 0))
        save.findViewById<View>(R.id.btn_save)!!.performClick() // asks for the media permission
        // The return right after the app's own permission request is skipped as well.
        returnToApp()
        assertEquals(AdState.Ready, pool.combinedState)
        // A second return with nothing in the way shows the ad.
        returnToApp()
        waitFor { pool.combinedState == AdState.Shown }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun nativeAdsShowOnFirstRunLanguageAndHomeButNotForPremium() {
        // Both screens are open before the loads start, so the loaded ads must reach screens that
        // are already waiting on the pools.
        val language = open(LanguageActivity::class.java)
        val home = open(MainActivity::class.java)
        // Loaded as the splash does once its ad closes.
        AdPools.nativeLanguagePool.loadAds(app, 25000L, 2)
        AdPools.nativeHomePool.loadAds(app, 25000L, 2)
        // "Test ad" is the headline the loaded native ads are expected to carry once they are
        // bound into each container.
        waitFor { headline(language.findViewById<View>(R.id.adNativeContainer)!!) == "Test ad" }
        waitFor { headline(home.findViewById<View>(R.id.adNativeContainer)!!) == "Test ad" }
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.adsGroup)!!.visibility)

        // isPremium is set only after the first two screens, so only the third MainActivity sees
        // it.
        AppPrefs.isPremium = true
        val premium = open(MainActivity::class.java)
        assertEquals(View.INVISIBLE, premium.findViewById<View>(R.id.adsGroup)!!.visibility)
        // A premium Home creates no helper, and nothing is bound into its container.
        assertNull(premium.helper)
        assertNull(headline(premium.findViewById<View>(R.id.adNativeContainer)!!))
    }

    @Test
    fun bannersLoadTheirOwnUnitOnEachResultScreenButNotForPremium() {
        val photo = png("photo.png").path
        // EnhancerActivity uses its own ids (ads_container, ads_container_shimmer), while the
        // other screens use adsContainer. The save and remove-background screens share the
        // SaveBanner unit.
        val screens = mapOf(
            open(EnhancerActivity::class.java, Intent(app, EnhancerActivity::class.java)
                .putExtra("type", "Dehaze").putExtra("photoPath", photo).putExtra("try_demo", -1)) to "EnhancerBanner",
            open(SaveActivity::class.java, Intent(app, SaveActivity::class.java).putExtra("try_demo", 0)) to "SaveBanner",
            open(RemoveBackgroundResultActivity::class.java,
                Intent(app, RemoveBackgroundResultActivity::class.java).putExtra("try_demo", 1)) to "SaveBanner",
            open(ShareActivity::class.java, Intent(app, ShareActivity::class.java)
                .putExtra("resultPath", png("Dehaze_1.png").path).putExtra("type", "Dehaze")) to "ShareBanner")
        for ((screen, unitId) in screens) {
            val enhancer = screen is EnhancerActivity
            val container = screen.findViewById<FrameLayout>(if (enhancer) R.id.ads_container else R.id.adsContainer)!!
            // The banner's AdView is the container's first child, and its unit id identifies the
            // placement.
            assertEquals(unitId, (container.getChildAt(0) as AdView).adUnitId)
            assertEquals(View.VISIBLE, container.visibility)
            // The shimmer placeholder is gone once the banner is in place.
            assertEquals(View.GONE, screen.findViewById<View>(if (enhancer) R.id.ads_container_shimmer else R.id.adsContainerShimmer)!!.visibility)
        }
        AppPrefs.isPremium = true
        val premium = open(SaveActivity::class.java, Intent(app, SaveActivity::class.java).putExtra("try_demo", 0))
        // For premium users no AdView is added to the container at all.
        assertEquals(0, premium.findViewById<FrameLayout>(R.id.adsContainer)!!.childCount)
    }

    @Test
    fun enhanceShowsTheCreateRewardedAdPreloadsSaveAndFinishesWhenNoAdIsReady() {
        // EnhancerApi.baseUrl points uploads at this local server, and the finally block stops it.
        val server = EnhancerImageServer(0)
        EnhancerApi.baseUrl = server.url()
        val photo = png("photo.png").path
        // Opens a Dehaze enhancer on the 8x8 photo and presses enhance, the action that shows the
        // create rewarded ad.
        fun enhance(): EnhancerActivity = open(EnhancerActivity::class.java, Intent(app, EnhancerActivity::class.java)
            .putExtra("type", "Dehaze").putExtra("photoPath", photo).putExtra("try_demo", -1))
            .also { it.binding.btnEnhance.performClick() }
        try {
            MultiAdLoader.loadAdsWithDefaults(AdPools.rewardCreatePool, app, 0L, 0, null, 6) // as Home preloads it
            waitFor { AdPools.rewardCreatePool.isReady() }
            val withAd = enhance()
            // With a create ad ready, enhancing shows it as a dialog and starts loading the save
            // ad.
            waitFor { AdPools.rewardCreatePool.combinedState == AdState.Shown }
            assertTrue(withAd.showAdsState.value)
            assertTrue(ShadowDialog.getLatestDialog().isShowing)
            // The save ad may still be loading or may already be ready. Either state shows that
            // its preload started.
            assertTrue(AdPools.rewardSavePool.combinedState in listOf(AdState.Loading, AdState.Ready))
            waitFor { finalizing(withAd) != null }
            waitFor { headline((finalizing(withAd)!!.binding as FinalizingBinding).nativeAdLayout.root) == "Test ad" }

            // No fill: no rewarded ad is ready; the result still comes, and the finalizing dialog
            // shows its congrats without an ad.
            StandInAds.noFill = true
            // Resetting the loaders drops any ad already loaded, so with noFill on neither pool
            // can become ready.
            AdPools.rewardCreatePool.loaders.forEach { it.reset() }
            AdPools.nativeFinalizingArtPool.loaders.forEach { it.reset() }
            val noAd = enhance()
            // showAdsState is still true even though no ad is available.
            assertTrue(noAd.showAdsState.value)
            // Each round moves the looper clock on by 500 ms so timed steps in the dialog run. The
            // safe call treats a missing dialog as not done.
            waitFor(500) { finalizing(noAd)?.let { (it.binding as FinalizingBinding).btnNext.visibility == View.VISIBLE } == true }
            // With no ad, the status line shows the congrats string.
            assertEquals(app.getString(R.string.congrats), (finalizing(noAd)!!.binding as FinalizingBinding).tvStatus.text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun closingThePaywallShowsTheInterstitialThenGoesHomeOnceAndLogsItsRevenue() {
        MultiAdLoader.loadAdsWithDefaults(AdPools.intersAllPool, app, 25000L, 2, null, 8) // as the splash preloads it
        waitFor { AdPools.intersAllPool.combinedState == AdState.Ready }
        // This paywall is opened with the APP_LAUNCH entry point, and closing it leads to Home.
        val paywall = open(IAPActivity::class.java, Intent(app, IAPActivity::class.java).putExtra("iap_from", EntryPoint.APP_LAUNCH))
        paywall.findViewById<View>(R.id.btn_back)!!.performClick()
        // Moving the clock on by 100 ms a round lets the steps posted by the close run until the
        // interstitial shows.
        waitFor(100) { AdPools.intersAllPool.combinedState == AdState.Shown }
        idle(100)
        // Home is not started while the interstitial is still open.
        assertNull(shadowOf(paywall).peekNextStartedActivity())
        ShadowDialog.getLatestDialog().dismiss()
        // Dismissing the ad is what lets Home start.
        waitFor(100) { shadowOf(paywall).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(paywall).nextStartedActivity.component!!.className)
        // Another 2 s of looper time must not start Home a second time.
        idle(2000)
        assertNull(shadowOf(paywall).nextStartedActivity)
        // ShadowLog records the platform's Log calls, so the revenue event can be found by its tag
        // and message prefix.
        assertTrue(ShadowLog.getLogsForTag("[AnalyticsManager]").any { it.msg.startsWith("custom_roas") })
    }
}
