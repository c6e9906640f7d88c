/*
 * Runs the home screen. onCreate counts the visit, starts ad loading, creates the notification
 * channel and wires each menu button to MainMenuClickHandler by index. It then asks for
 * notification permission on API 33+ before the exact-alarm check, which leads to scheduling the
 * alarm and enabling BootReceiver. onResume shows the first-use tip, refreshes the premium button,
 * reloads ads while the ad area is hidden and shows the rating dialog at a set home-open count.
 * Permission results arrive through base-class callbacks, which use toolType to pick the next
 * activity. Counters and flags are read from AppPrefs.
 */
package com.bramerel.enhancer.image.ui.activity

import android.Manifest
import android.app.AlarmManager
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.fenvano.ads.openapp.AppOpenManager
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.notify.BootReceiver

import app.ads.MultiAdLoader
import app.ads.AdValueLogger
import app.ads.AdPools
import app.dialog.PermissionDialog
import app.dialog.RateDialog
import app.extensions.setOnClickAction
import app.layout.ActivityMainBinding
import app.layout.FrameSwitchBinding
import app.prefs.AppPrefs
import app.tasks.BaseActivity
import app.tasks.CounterIncrementTask
import app.tasks.MainActivityHolder
import app.tasks.MainLifecycleCollector
import app.tasks.MainMenuClickHandler
import app.ads.AdUnit
import alarm.AlarmScheduler
import compat.PlatformCompat
import utils.ViewUtils

import java.util.Timer

import kotlinx.coroutines.launch

class MainActivity : BaseActivity<ActivityMainBinding>() {
    /**
     * Public field read when permissions come back. onAllPermissionsGranted treats "Enhancer" and
     * "rmbg" specially and any other value as the anime tool.
     */
    @JvmField var toolType = "Enhancer"
    var helper: AdUnit? = null
    /**
     * Stays false until the first onResume, so the tip check there is skipped on the call right
     * after onCreate and runs on later resumes.
     */
    var resumed = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Counted on every creation. onResume shows the rate dialog when the count reads 2 and
        // bumps it to 3, so that dialog fires once. Example: the second creation makes it 2, its
        // onResume shows the dialog and leaves it at 3.
        AppPrefs.openHomeCounter++
        loadAds()
        // Notification channels exist only from API 26, so older versions skip channel creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = PlatformCompat.newNotificationChannel()
            PlatformCompat.applyChannelSettings(notificationChannel)
            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
        // Each button gets its own index, which the shared handler uses to tell the actions apart;
        // indices 9 and 10 go to the two rate dialogs.
        binding.btnSetting.setOnClickAction(MainMenuClickHandler(this, 0))
        binding.btnPro.setOnClickAction(MainMenuClickHandler(this, 1))
        binding.btnEnhancer.setOnClickAction(MainMenuClickHandler(this, 2))
        binding.btnRemoveBg.setOnClickAction(MainMenuClickHandler(this, 3))
        binding.btnColorize.setOnClickAction(MainMenuClickHandler(this, 4))
        binding.btnBlurry.setOnClickAction(MainMenuClickHandler(this, 5))
        binding.btnDehaze.setOnClickAction(MainMenuClickHandler(this, 6))
        binding.btnBrighten.setOnClickAction(MainMenuClickHandler(this, 7))
        binding.viewGuide.setOnClickAction(MainMenuClickHandler(this, 8))
        // From API 33 notifications need a runtime grant. Without it the request is sent with code
        // 1236 and onCreate returns early, so the rate-dialog check below is skipped for this
        // creation. The alarm check then resumes in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(
                Manifest.permission.POST_NOTIFICATIONS,
            )
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this, permissions, 1236
                )
                return
            } else {
                checkExactAlarmPermission()
            }
        } else {
            // Below API 33 there is no notification grant to wait for, so the alarm check runs at
            // once and the home tip is shown here the first time.
            checkExactAlarmPermission()
            if (!AppPrefs.preferences.getBoolean("is_tip_home", AppPrefs.isTipHome.defaultValue)) {
                // The flag is set before the tip views are shown, so the tip appears only once.
                AppPrefs.setIsTipHome()
                binding.viewGuide.visibility = View.VISIBLE
                binding.btnEnhancerTip.visibility = View.VISIBLE
                binding.arrow.visibility = View.VISIBLE
                binding.viewTip.visibility = View.VISIBLE
            }
        }
        // Only a count of exactly 4 triggers the dialog. The counter is written straight to
        // "open_app_counter" as 5, so later creations no longer match; any other value does
        // nothing here.
        if (AppPrefs.openAppCounter == 4) {
            val open = AppPrefs.openAppCounter + 1
            val editor = AppPrefs.preferences.edit()
            editor.putInt("open_app_counter", open)
            editor.apply()
            RateDialog(MainMenuClickHandler(this, 9)).show(supportFragmentManager, "RateDialog")
        }

    }

    override fun onResume() {
        super.onResume()
        // After the first resume, the tip is shown here if it has not been seen. On API 33+ this
        // is the only place the home tip is shown.
        if (resumed) {
            if (!AppPrefs.preferences.getBoolean("is_tip_home", AppPrefs.isTipHome.defaultValue)) {
                AppPrefs.setIsTipHome()
                binding.viewGuide.visibility = View.VISIBLE
                binding.btnEnhancerTip.visibility = View.VISIBLE
                binding.arrow.visibility = View.VISIBLE
                binding.viewTip.visibility = View.VISIBLE
            }
        } else {
            resumed = true
        }
        if (AppPrefs.isPremium) binding.btnPro.visibility = View.GONE
        else {
            binding.btnPro.visibility = View.VISIBLE
            // Ads are reloaded only while the ad area is hidden. Example: with nativeHome on and
            // no premium, loadAds in onCreate made the area VISIBLE, so this block is skipped
            // unless something hides it again.
            if (binding.adsGroup.visibility == View.INVISIBLE || binding.adsGroup.visibility == View.GONE) {
                if (AppPrefs.nativeHome) {
                    // The home and interstitial pools get the same two arguments. loadAds then
                    // reapplies the visibility and launches another home collector.
                    AdPools.nativeHomePool.loadAds(this@MainActivity, 25000, 2)
                    loadAds()
                }
                if (AppPrefs.intersAll) {
                    AdPools.intersAllPool.loadAds(this@MainActivity, 25000, 2)
                }
            }
        }
        if (AppPrefs.openHomeCounter == 2) {
            AppPrefs.openHomeCounter++
            RateDialog(MainMenuClickHandler(this, 10)).show(supportFragmentManager, "RateDialog")
        }
    }

    /**
     * Base-class callback. When the first permission is not POST_NOTIFICATIONS, such as in a
     * storage request, it opens PermissionActivity with the current toolType and runs
     * CounterIncrementTask(0) on a new Timer after 500 ms. An empty array throws
     * ArrayIndexOutOfBoundsException.
     */
    override fun onPermissionsResult(permissions: Array<String>) {
        if (permissions[0] != Manifest.permission.POST_NOTIFICATIONS) {
            val resultIntent = Intent(this, PermissionActivity::class.java)
            resultIntent.putExtra("type", toolType)
            startActivity(resultIntent)
            Timer().schedule(CounterIncrementTask(0), 500)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The notification request (1236) goes through ActivityCompat, so its grant continues the
        // alarm setup here.
        if (requestCode == 1236 && arePermissionsGranted(Manifest.permission.POST_NOTIFICATIONS)) checkExactAlarmPermission()
    }

    /**
     * Base-class callback. It first resumes the alarm setup if notifications are allowed, then
     * routes by toolType. The enhancer path and the default (anime) path open TipActivity only
     * while their tip flag is unset, so nothing is launched once that tip has been seen. "rmbg"
     * always opens RemoveBgTipActivity. Each path schedules its own CounterIncrementTask index (1,
     * 2 or 3) 500 ms later.
     */
    override fun onAllPermissionsGranted() {
        if (arePermissionsGranted(Manifest.permission.POST_NOTIFICATIONS)) checkExactAlarmPermission()
        if (toolType == "Enhancer") {
            if (!AppPrefs.preferences.getBoolean("is_tip_enhancer", AppPrefs.isTipEnhancer.defaultValue)) {
                val resultIntent = Intent(this, TipActivity::class.java)
                resultIntent.putExtra("type", toolType)
                resultIntent.putExtra("isBack", false)
                startActivity(resultIntent)
                Timer().schedule(CounterIncrementTask(1), 500)
            }
        } else if (toolType == "rmbg") {
            val resultIntent = Intent(this, RemoveBgTipActivity::class.java)
            resultIntent.putExtra("type", toolType)
            resultIntent.putExtra("isBack", false)
            startActivity(resultIntent)
            Timer().schedule(CounterIncrementTask(2), 500)
        } else {
            if (!AppPrefs.preferences.getBoolean("is_tip_anime", AppPrefs.isTipAnime.defaultValue)) {
                val resultIntent = Intent(this, TipActivity::class.java)
                resultIntent.putExtra("type", toolType)
                resultIntent.putExtra("isBack", false)
                startActivity(resultIntent)
                Timer().schedule(CounterIncrementTask(3), 500)
            }
        }
    }

    /**
     * Returns true only when the storage permissions for this API level are already held.
     * Otherwise it starts a request and returns false, so the caller has to wait for the
     * permission callbacks. API 33+ checks READ_MEDIA_IMAGES alone, while older versions need both
     * external-storage permissions.
     */
    fun checkStoragePermission(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (arePermissionsGranted(Manifest.permission.READ_MEDIA_IMAGES)) {
                true
            } else {
                AppOpenManager.disableAppOpenResumeOnce()
                requestPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                false
            }
        } else if (arePermissionsGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            true
        } else {
            AppOpenManager.disableAppOpenResumeOnce()
            requestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            false
        }
    }

    // Inflates the layout and looks up every required view, failing on the first one that is missing.
    override fun createBinding(): ActivityMainBinding {
        // Inflated without a parent, so the root view comes back unattached.
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        val adNativeContainer = ViewUtils.findChildViewById(R.id.adNativeContainer, view)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adNativeContainer))
        // The ad children are looked up only to confirm they exist; their results are dropped.
        ViewUtils.findChildViewById(R.id.ad_app_icon, adNativeContainer) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_app_icon))
        ViewUtils.findChildViewById(R.id.ad_body, adNativeContainer) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_body))
        ViewUtils.findChildViewById(R.id.ad_call_to_action, adNativeContainer) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_call_to_action))
        ViewUtils.findChildViewById(R.id.ad_headline, adNativeContainer) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.ad_headline))
        // Unchecked cast: a container that is not a FrameLayout throws ClassCastException here.
        val nativeAdLayout = adNativeContainer as FrameLayout
        ViewUtils.findChildViewById(R.id.native_ad_view, adNativeContainer) as NativeAdView?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.native_ad_view))
        ViewUtils.findChildViewById(R.id.shimmer_view_container, adNativeContainer) as ShimmerFrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + adNativeContainer.resources.getResourceName(R.id.shimmer_view_container))
        // The container fills both view slots of FrameSwitchBinding.
        val nativeAdBinding = FrameSwitchBinding(nativeAdLayout, nativeAdLayout, 1)
        val adsGroup = ViewUtils.findChildViewById(R.id.adsGroup, view) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.adsGroup))
        val arrow = ViewUtils.findChildViewById(R.id.arrow, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.arrow))
        val btnBlurry = ViewUtils.findChildViewById(R.id.btn_blurry, view) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_blurry))
        val btnBrighten = ViewUtils.findChildViewById(R.id.btn_brighten, view) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_brighten))
        val btnColorize = ViewUtils.findChildViewById(R.id.btn_colorize, view) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_colorize))
        val btnDehaze = ViewUtils.findChildViewById(R.id.btn_dehaze, view) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_dehaze))
        val btnEnhancer = ViewUtils.findChildViewById(R.id.btn_enhancer, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_enhancer))
        val btnEnhancerTip = ViewUtils.findChildViewById(R.id.btn_enhancer_tip, view) as TextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_enhancer_tip))
        val btnPro = ViewUtils.findChildViewById(R.id.btn_pro, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_pro))
        val btnRemoveBg = ViewUtils.findChildViewById(R.id.btn_removeBg, view) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_removeBg))
        val btnSetting = ViewUtils.findChildViewById(R.id.btn_setting, view) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btn_setting))
        // view_action and view_enhancer must exist for this check to pass, but they are not passed
        // into the binding.
        ViewUtils.findChildViewById(R.id.view_action, view) as HorizontalScrollView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_action))
        ViewUtils.findChildViewById(R.id.view_enhancer, view) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_enhancer))
        val viewGuide = ViewUtils.findChildViewById(R.id.view_guide, view) as RelativeLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_guide))
        val viewTip = ViewUtils.findChildViewById(R.id.view_tip, view) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.view_tip))
        // The root must be a ConstraintLayout or this cast throws.
        return ActivityMainBinding(
            view as ConstraintLayout, nativeAdBinding,
            adsGroup, arrow, btnBlurry, btnBrighten,
            btnColorize, btnDehaze, btnEnhancer, btnEnhancerTip, btnPro,
            btnRemoveBg, btnSetting, viewGuide, viewTip
        )
    }

    /**
     * Called from onCreate, and from onResume when the ad area is hidden. For non-premium users
     * with nativeHome on, the ad area is shown and a home collector is launched. Otherwise the
     * area is made INVISIBLE, which keeps its space in the layout, unlike GONE. rewardCreatePool
     * is preloaded separately when nativeCreate is on and the user is not premium.
     */
    fun loadAds() {
        if (AppPrefs.nativeHome && !AppPrefs.isPremium) {
            binding.adsGroup.visibility = View.VISIBLE
            // Each call launches a new collector, and lifecycleScope cancels all of them when the
            // activity is destroyed.
            lifecycleScope.launch { MainLifecycleCollector(this@MainActivity).run() }
        } else {
            binding.adsGroup.visibility = View.INVISIBLE
        }
        if (AppPrefs.nativeCreate) {
            if (!AppPrefs.isPremium)
                MultiAdLoader.loadAdsWithDefaults(
                    AdPools.rewardCreatePool, this, 0L, 0,
                    AdValueLogger(3), 6
                )
        }
    }

    /**
     * Continues the notification setup. From API 31 exact alarms may be denied; in that case
     * PermissionDialog is shown with a MainActivityHolder for this activity, and nothing is
     * scheduled yet. Otherwise, and on older versions, the alarm is scheduled and BootReceiver is
     * enabled.
     */
    fun checkExactAlarmPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val alarmManager = ContextCompat.getSystemService(this, AlarmManager::class.java)
            // A null AlarmManager skips the dialog and goes straight to scheduling.
            if (alarmManager != null && !alarmManager.canScheduleExactAlarms()) {
                val alarmDialog = PermissionDialog()
                alarmDialog.helper = MainActivityHolder(this)
                alarmDialog.show(supportFragmentManager, "PermissionDialog")
            } else {
                AlarmScheduler.schedule(this)
                // DONT_KILL_APP keeps the app process alive while the component state changes.
                packageManager.setComponentEnabledSetting(
                    ComponentName(this, BootReceiver::class.java),
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
                )
            }
        } else {
            AlarmScheduler.schedule(this)
            packageManager.setComponentEnabledSetting(
                ComponentName(this, BootReceiver::class.java),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
            )
        }
    }
}
