/*
 * Runs the home screen: it wires click listeners, sets up a transparent status bar, asks for
 * notification permission and, once it is granted, schedules daily and reminder alarms and enables
 * the boot receiver. Storage access is requested before the image picker opens. The
 * awaitingPermission flag, set in requestStoragePermission and cleared in
 * onStoragePermissionReady, tells a storage result apart from a notification result, which share
 * that callback. Unless the user is premium, native ad state from NativeAdManager is collected to
 * fill the ad container. onResume refreshes the premium button, resumes a picker request left
 * pending by the rating flow, and places the guide overlay.
 */
package com.bramerel.enhancer.image.activity

import ads.NativeAdManager
import adstate.AdState
import alarm.AlarmScheduler

import android.Manifest
import android.app.AlarmManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import click.GuideFourClickListener

import com.fenvano.ads.openapp.AppOpenManager
import com.google.android.gms.internal.ads.uc0
import com.google.android.gms.internal.measurement.z
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.notify.BootReceiver

import common.AppConfig
import common.PermissionBottomSheet

import guide.GuideOneClickListener

import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

import media.MediaTypes

import nativead.NativeAdHolder

import picker.PickerConfig

import prefs.AppPreferences

import rating.RatingDialog

import setup.ActivitySetup

import startup.LaunchManager

import support.PickerImageEngine
import support.ScreenTracker

import ui.AddImageClickListener
import ui.AnimeClickListener
import ui.BaseActivity
import ui.EnhanceClickListener
import ui.GuideButtonClickListener
import ui.GuideClickListener
import ui.GuideLayoutRunnable
import ui.GuideThreeClickListener
import ui.GuideTwoClickListener
import ui.IntroListener
import ui.PremiumClickListener
import ui.SettingClickListener

class MainActivity : BaseActivity() {
    /**
     * Assigned in onCreate from ads_native_container, so it is null before setContentView has run;
     * initAds looks up the inner adNativeContainer through it.
     */
    var adContainer: RelativeLayout? = null
    /**
     * Stays null until the first Ready state reaches initAds, so at most one ad is loaded for each
     * activity instance.
     */
    var interstitialAd: NativeAdHolder? = null
    /**
     * Copied into PickerConfig.Holder.instance.adsEnabled each time the picker is built, in the
     * middle of the picker call chain.
     */
    var adsEnabled : Boolean = false

    /**
     * One callback serves both storage and notification results, so the pending storage request is
     * checked first. When it is not pending and POST_NOTIFICATIONS is granted, the alarms are
     * scheduled instead.
     */
    override fun onStoragePermissionReady() {
        if (awaitingPermission) {
            // Cleared before the picker opens, so a later result that arrives with the flag still
            // false takes the notification branch.
            awaitingPermission = false
            // Same picker sequence as in requestStoragePermission: it is built for images, ad
            // settings are set part-way through, and a PickerImageEngine is passed in before the
            // final calls.
            val picker = z(uc0(this), MediaTypes.images())
            picker.h()
            picker.a()
            picker.e()
            PickerConfig.Holder.instance.adsEnabled = adsEnabled
            picker.f()
            picker.i()
            picker.d(PickerImageEngine())
            picker.g()
            picker.c()
        }else if (hasPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
            enableBootReceiver()
        }
    }

    /**
     * Returns at once for premium users. Otherwise the container is shown, then hidden again if
     * native ads are disabled in AppConfig.
     */
    fun initAds() {
        if (AppConfig.isPremium()) {
            return
        }
        findViewById<RelativeLayout>(R.id.ads_native_container).visibility = View.VISIBLE
        if (AppConfig.isNativeAdEnabled()) {
            if (AppConfig.isNativeAdEnabled()) {
                findViewById<RelativeLayout>(R.id.ads_native_container).visibility = View.VISIBLE

                lifecycleScope.launch {
                    // repeatOnLifecycle starts collecting each time the activity reaches STARTED
                    // and cancels it when the activity stops. collectLatest also cancels the
                    // handling of a state as soon as a newer one arrives.
                    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                        NativeAdManager.adState.collectLatest { state ->
                            if (state == AdState.Ready && interstitialAd == null) {
                                // The null check stops a repeated Ready emission, or a restart of
                                // collection, from loading a second ad.
                                interstitialAd = NativeAdManager.loadAd(this@MainActivity, false, null) as NativeAdHolder?
                            }
                            // For any state except Shown, the held ad (if any) is shown in the
                            // inner FrameLayout. A Ready state therefore loads the ad and displays
                            // it in the same pass.
                            if (state != AdState.Shown) {
                                adContainer?.findViewById<FrameLayout>(R.id.adNativeContainer)
                                    ?.let { interstitialAd?.showIn(it) }
                            }
                        }
                    }
                }
            }
        } else {
            findViewById<RelativeLayout>(R.id.ads_native_container).visibility = View.GONE
        }
    }

    /**
     * On Android 12 and higher, exact alarms need user consent. Without it, this opens the system
     * settings screen and schedules nothing, so the alarms wait for a later call, such as the next
     * onCreate.
     */
    fun enableBootReceiver() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
            // A null AlarmManager skips the consent check and goes straight to scheduling.
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                startActivity(Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM))
            } else {
                AlarmScheduler.scheduleDailyAlarm(this)
                AlarmScheduler.scheduleReminderAlarm(this)
                // Enables the BootReceiver component in the manifest at runtime. DONT_KILL_APP
                // keeps the running process alive while the component state changes.
                packageManager.setComponentEnabledSetting(
                    ComponentName(this, BootReceiver::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
                )
            }
        } else {
            AlarmScheduler.scheduleDailyAlarm(this)
            AlarmScheduler.scheduleReminderAlarm(this)
            packageManager.setComponentEnabledSetting(
                ComponentName(this, BootReceiver::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP
            )
        }
    }

    /**
     * True only between a storage permission request and its result. It is what routes
     * onStoragePermissionReady to the picker.
     */
    var awaitingPermission = false
    /**
     * Android 13 and higher checks READ_MEDIA_IMAGES, and older versions check both external
     * storage permissions. If access is already held, the picker opens right away; otherwise the
     * flag is set and the picker waits for the permission callback.
     */
    fun requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))) {
                awaitingPermission = true
                // Called before the system permission request is issued.
                AppOpenManager.skipNextAppOpen()
                requestPermissions(arrayOf(Manifest.permission.READ_MEDIA_IMAGES))
            } else {
                val picker = z(uc0(this), MediaTypes.images())
                picker.h()
                picker.a()
                picker.e()
                PickerConfig.Holder.instance.adsEnabled = adsEnabled
                picker.f()
                picker.i()
                picker.d(PickerImageEngine())
                picker.g()
                picker.c()
            }
        } else {
            if (!hasPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            ) {
                awaitingPermission = true
                AppOpenManager.skipNextAppOpen()
                requestPermissions(
                    arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    )
                )
            } else {
                val picker = z(uc0(this), MediaTypes.images())
                picker.h()
                picker.a()
                picker.e()
                PickerConfig.Holder.instance.adsEnabled = adsEnabled
                picker.f()
                picker.i()
                picker.d(PickerImageEngine())
                picker.g()
                picker.c()
            }
        }
    }

    /**
     * No sheet is shown for notification permission, or for an empty array. For the other cases,
     * only the first permission in the array decides which permission the sheet's action requests
     * again.
     */
    override fun showPermissionRationale(permissions: Array<String>) {
        if (permissions.isEmpty() || permissions[0] == Manifest.permission.POST_NOTIFICATIONS) return
        val bottomSheet = PermissionBottomSheet().apply {
            callback = object : PermissionBottomSheet.Callback {
                override fun onSheetAction() {
                    if (permissions[0] == Manifest.permission.READ_MEDIA_IMAGES) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            requestPermission(Manifest.permission.READ_MEDIA_IMAGES)
                        } else {
                            requestPermission(Manifest.permission.READ_MEDIA_IMAGES)
                        }
                    } else if (permissions[0] == Manifest.permission.WRITE_EXTERNAL_STORAGE) {
                        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    } else if (permissions[0] == Manifest.permission.READ_EXTERNAL_STORAGE) {
                        requestPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                    }
                }
            }
        }
        bottomSheet.show(supportFragmentManager, "PermissionBottomSheet")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The nullable cast leaves adContainer null if the layout has no such view, and initAds
        // then simply skips showing the ad.
        adContainer = findViewById<View?>(R.id.ads_native_container) as RelativeLayout?

        if (!AppConfig.isPremium()) {
            // Registered only for non-premium users, with SplashActivity as the target class.
            LaunchManager.getInstance(this)
                .register(this, IntroListener(this), SplashActivity::class)
        }

        ActivitySetup.setUp(this)
        // Transparent status bar drawn over the layout
        val window = window
        // The translucent flag would override statusBarColor. Setting
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for the transparent colour below to take
        // effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // LAYOUT_FULLSCREEN lets the content extend under the status bar.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        window.statusBarColor = Color.TRANSPARENT

        findViewById<View>(R.id.btn_setting).setOnClickListener(SettingClickListener(this))

        findViewById<View>(R.id.btn_enhance).setOnClickListener(
            EnhanceClickListener(this, 1)
        )

        findViewById<View>(R.id.img_add).setOnClickListener(
            AddImageClickListener(1, this)
        )

        findViewById<View>(R.id.view_guide1).setOnClickListener(
            GuideOneClickListener(this, 2)
        )

        findViewById<View>(R.id.view_guide2).setOnClickListener(
            GuideTwoClickListener(
                0,
                this
            )
        )

        findViewById<View>(R.id.view_guide3).setOnClickListener(
            GuideThreeClickListener(1, this)
        )

        findViewById<View>(R.id.view_guide4).setOnClickListener(
            GuideFourClickListener(2, this)
        )

        findViewById<View>(R.id.btn_anime).setOnClickListener(
            AnimeClickListener(
                1, this
            )
        )

        findViewById<View>(R.id.btn_premium).setOnClickListener(
            PremiumClickListener(
                1,
                this
            )
        )


        findViewById<View>(R.id.view_guide).setOnClickListener(
            GuideClickListener(this)
        )

        findViewById<View>(R.id.btn_guide).setOnClickListener(
            GuideButtonClickListener(0, this)
        )

        // The dialog appears only when the counter is exactly 4. Resetting it to -10 first means
        // it must climb 14 steps back to 4 before the dialog can show again.
        if (AppPreferences.ratingCounter() == 4) {
            AppPreferences.setRatingCounter(-10)
            RatingDialog()
                .show(supportFragmentManager, "Rating")
        }

        // POST_NOTIFICATIONS is a runtime permission only from Android 13. Older versions schedule
        // straight away. A grant that arrives later reaches enableBootReceiver through
        // onStoragePermissionReady.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!hasPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))) {
                requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            } else {
                enableBootReceiver()
            }
        } else {
            enableBootReceiver()
        }
    }

    override fun onResume() {
        super.onResume()
        ScreenTracker.logScreen("HomeScreen", "MainActivity")

        // Re-checked on every resume, so the button hides once a purchase completes elsewhere.
        if (AppConfig.isPremium()) {
            findViewById<View>(R.id.btn_premium).visibility = View.GONE
        } else {
            findViewById<View>(R.id.btn_premium).visibility = View.VISIBLE
        }

        // Both the stored flag and afterRatingAction() == 2 are required. The flag is cleared
        // right after the request, so the picker request fires only once each time the flag is
        // set.
        if (AppPreferences.preferences.getBoolean("done_rating_flow", AppPreferences.doneRatingFlow.defaultValue) && AppConfig.afterRatingAction() == 2) {
            requestStoragePermission()
            AppPreferences.setDoneRatingFlow(false)
        }
        val buttonGuide = findViewById<View>(R.id.btn_guide)
        val buttonGuideParams =
            buttonGuide.layoutParams as RelativeLayout.LayoutParams

        // A positive top margin means GuideLayoutRunnable has already placed the guide button, so
        // only the guide view's visibility is updated, based on guideMode.
        val buttonGuideTopMargin = buttonGuideParams.topMargin
        if (buttonGuideTopMargin > 0) {
            if (AppConfig.guideMode() == 1) {
                findViewById<View>(R.id.view_guide).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.view_guide).visibility = View.GONE
            }
        } else {
            // The guide button is positioned once the enhance button has been laid out
            val watcher = findViewById<View>(R.id.btn_enhance)
            // Posting to the enhance button puts the runnable on the main thread queue. It runs
            // after the current pass, when the button's layout values are available to position
            // btn_guide.
            watcher.post(GuideLayoutRunnable(watcher, this, buttonGuide, buttonGuideParams))
        }
        val scrollView = findViewById<HorizontalScrollView?>(R.id.scroll_view)
        // Puts the horizontal scroll back at the start on every resume.
        scrollView!!.scrollTo(0, 0)
    }

    companion object {
        const val DEFAULT_STATE: Int = 0

    }
}
