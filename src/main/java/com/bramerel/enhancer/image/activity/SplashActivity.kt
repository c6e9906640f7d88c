package com.bramerel.enhancer.image.activity

import adcallback.AdLoadCallback
import adloader.AdLoader
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import billing.BillingManager
import com.fenvano.ads.openapp.AppOpenManager
import com.bumptech.glide.Glide
import com.google.firebase.messaging.FirebaseMessaging
import common.BaseActivity
import common.BillingCallback
import common.FadeInFromBottomListener
import common.FadeInListener
import config.AppConfig
import core.AlarmHelper
import core.AppContext
import dispatch.CoroutineDispatchers
import helper.ActivityScopes
import helper.AnalyticsLogger
import helper.FlowCollectors
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import listener.TaskListener
import rating.RatingHelper
import runnable.MessagingRunnable
import tasks.TaskCompletion
import java.util.Locale
import com.bramerel.enhancer.image.R

/**
 * Activity Splash hiển thị khi mở ứng dụng.
 * Hỗ trợ khởi tạo thanh toán, tải quảng cáo và xử lý ngôn ngữ.
 */
class SplashActivity : BaseActivity() {

    // Các thành phần giao diện
    lateinit var logoLayout: RelativeLayout
    lateinit var appNameView: TextView
    lateinit var fadeInAnimation: Animation
    lateinit var fadeInFromBottomAnimation: Animation
    var billingManager: BillingManager? = null
    val premiumState = MutableStateFlow(false)

    /**
     * Hàm khởi tạo Activity.
     * Thiết lập ngôn ngữ, giao diện, và bắt đầu tải dữ liệu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        // Any rating state other than -10 and -1 is a counter, raised by one on each splash
        // launch. -1 restarts the count at 1, but only while "done_rating_flow" is false. -10 is
        // never changed here.
        if (RatingHelper.ratingState() != -10 && RatingHelper.ratingState() != -1) {
            val totalDoneNumber = RatingHelper.ratingState()
            RatingHelper.updateRatingState(totalDoneNumber + 1)
        } else if (RatingHelper.ratingState() == -1) {
            if (!RatingHelper.preferences.getBoolean(
                    "done_rating_flow",
                    RatingHelper.config.doneDefault
                )
            ) {
                RatingHelper.updateRatingState(1)
            }
        }
        super.onCreate(savedInstanceState)
        // The locale is applied before setContentView so that the inflated layout uses the chosen
        // language's resources. An empty code keeps the system locale. A null code reaches
        // Locale("").
        val displayLanguage = AlarmHelper.languageCode()
        if (displayLanguage != "") {
            val locale = Locale(displayLanguage ?: "")
            val res = resources
            val dm = res.displayMetrics
            val conf = res.configuration
            conf.locale = locale
            res.updateConfiguration(conf, dm)
        }
        setContentView(R.layout.activity_splash)
        Glide.with(this)
            .load(R.drawable.circle_logo)
            .override(200, 200)
            .into(findViewById<ImageView>(R.id.splashLogo))
        findViewById<TextView>(R.id.tv_mayBeAds).visibility = if (AppConfig.isPremium()) View.INVISIBLE else View.VISIBLE
        // Animation fade-in cho logo
        logoLayout = findViewById<RelativeLayout>(R.id.image_icon)
        appNameView = findViewById(R.id.app_name)
        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.welcome_fade_in)
        // Both animations are forced to 100 ms, whatever duration the XML sets.
        fadeInAnimation.duration = 100L
        fadeInFromBottomAnimation = AnimationUtils.loadAnimation(this, R.anim.fade_in_from_bottom)
        fadeInFromBottomAnimation.duration = 100L
        // Chạy animation cho logo
        logoLayout.startAnimation(fadeInAnimation)
        // The listener is attached after startAnimation. This still works because the animation
        // only begins on the next draw.
        fadeInAnimation.setAnimationListener(FadeInListener(this))
        fadeInFromBottomAnimation.setAnimationListener(
            FadeInFromBottomListener(this))
        // Lấy token Firebase Messaging
        val messaging = synchronized(FirebaseMessaging::class.java) {
            FirebaseMessaging.getInstance(AppContext.defaultApp())
        }
        val instanceId = messaging.b
        // When messaging.b is null, the token comes from a completion filled on messaging.h
        // instead. Either way the result goes to TaskListener.
        val tokenTask = if (instanceId != null) {
            instanceId.tokenTask()
        } else {
            val completion = TaskCompletion<String>()
            messaging.h.execute(MessagingRunnable(messaging, 2, completion))
            completion.task
        }
        tokenTask.addListener(TaskListener(2))
        // Ẩn loading icon nếu người dùng đã mua premium
        if (AppConfig.isPremium()) {
            findViewById<ProgressBar>(R.id.icon_loading).visibility = View.GONE
        }
        // Billing setup runs on IO and is created at most once per activity instance. If setup
        // fails, premiumState is set to true so the collector below still moves on.
        ActivityScopes.lifecycleScope(this).launch(CoroutineDispatchers.IO)  {
            try {
                if (billingManager == null) {
                    val manager = BillingManager(this@SplashActivity, getString(R.string.gg_service_key))
                    manager.apply {
                        productIds = listOf(getString(R.string.pro_monthly_key), getString(R.string.pro_yearly_key))
                        acknowledgePurchases = true
                        enableLogging = true
                        restorePurchases = true
                        startConnection()
                    }
                    billingManager = manager
                    manager.callback = BillingCallback(this@SplashActivity)
                }
            } catch (e: Exception) {
                premiumState.value = true
            }
        }
        ActivityScopes.lifecycleScope(this).launch {
            // premiumState starts false, so this block runs once at launch. Setting it to true
            // runs it one more time. Later true assignments emit nothing because StateFlow drops
            // equal values. The block ignores the value and reads AppConfig.isPremium() instead.
            FlowCollectors.collectLatest(premiumState) {
                // Kiểm tra xem người dùng đã mua premium chưa
                if (AppConfig.isPremium()) {
                    // Premium users get no app-open ads on the splash, intro or language screens.
                    // They skip the splash ad and go straight on.
                    AppOpenManager.instance.setEnabled(
                        false,
                        SplashActivity::class.java,
                        IntroActivity::class.java,
                        SelectLanguageActivity::class.java
                    )
                    navigateNext()
                } else {
                    // Tải quảng cáo splash
                    AdLoader.getInstance(this@SplashActivity).apply {
                        // The splash ad load gives up after 15000 ms, which is 15 s.
                        timeoutMs = 15000
                        loadAd(this@SplashActivity, AdLoadCallback(this, this@SplashActivity))
                    }
                }
            }
        }
    }

    /**
     * Chuyển đến màn hình tiếp theo sau khi splash hoàn tất.
     * Điều hướng đến màn hình chính hoặc thiết lập ngôn ngữ nếu lần đầu mở app.
     */
    fun navigateNext() {
        // A first launch goes to language selection. Both paths finish the splash so that Back
        // cannot return to it.
        if (AppConfig.isFirstLaunch()) {
            startActivity(Intent(this@SplashActivity, SelectLanguageActivity::class.java))
            finish()
        } else {
            startActivity(Intent(this@SplashActivity, MainActivity::class.java))
            finish()
        }
    }

    // Đánh dấu đã xong và báo cho luồng chờ chuyển màn hình
    fun markLoaded() {
        // Setting premiumState to true re-runs the collector in onCreate. If it is already true,
        // nothing happens.
        AppConfig.markSplashShown()
        premiumState.value = true
    }

    /**
     * Hàm khởi tạo khi Activity được resume.
     * Ghi nhận sự kiện hiển thị màn hình.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreen("SplashScreen", "SplashActivity")
    }
}
