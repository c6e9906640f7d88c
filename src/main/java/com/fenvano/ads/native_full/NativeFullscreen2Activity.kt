/*
 * Shows a full-screen native ad set up by a pool name passed in the intent. onCreate looks up that
 * pool's NativeFullscreenConfig in NativeFullscreenRegistry and takes the layout and timings from
 * it. It then hides the system bars and starts ad loading on a background coroutine. Two delayed
 * main-thread FullscreenActionRunnables, with codes 0 and 1, fire after the loading timeout and
 * after the close-button delay. The companion exposes the blur view and ad unit to outside code
 * and builds a shrunken bitmap for a blurred background; onResume and onDestroy update
 * AppOpenManager's resume-once state.
 */
package com.fenvano.ads.native_full

import windowcontrol.AdConfig
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import app.ads.fullscreen.BackPressCallback
import app.ads.fullscreen.ClickActionListener
import app.ads.fullscreen.FullscreenActionRunnable
import fullscreen.NativeFullscreenRegistry
import app.ads.AdUnit
import com.fenvano.ads.openapp.AppOpenManager
import com.bumptech.glide.d_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import com.bramerel.enhancer.image.R
import dialogs.DialogUtils
import insetscontrol.InsetsControllerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeFullscreen2Activity : AppCompatActivity() {

    /**
     * Not assigned anywhere in this class; outside code reads it through getAdHelper.
     */
    var adHelper: AdUnit? = null
    var closeButton: ImageView? = null
    var blurBackground: ImageView? = null
    var loadingDialog: Dialog? = null
    private var shouldShowLoading = true
    var poolName: String? = null
    var config: NativeFullscreenConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing POOL_NAME extra finishes the activity and returns before any layout is set, so
        // nothing below runs.
        intent?.extras?.getString("POOL_NAME")?.let {
            poolName = it
        } ?: kotlin.run {
            finish()
            return
        }

        // Null when the pool has no entry, and the cast throws if the entry has another type; each
        // config read below then uses its own fallback.
        config = NativeFullscreenRegistry.adConfigs[poolName] as NativeFullscreenConfig?

        enableEdgeToEdge()

        setContentView(config?.screenLayoutId ?: R.layout.activity_native_fullscreen)

        shouldShowLoading = config?.shouldShowLoadingScreen ?: true
        // Show loading dialog if required
        val timeOutLoad = config?.loadingDialogTimeout ?: 0L
        // With no config the timeout falls back to 0, so no dialog appears; a default config gives
        // 1200 ms, so the dialog shows and runnable code 0 fires 1.2 s later.
        if (timeOutLoad > 0L && shouldShowLoading) {
            loadingDialog = DialogUtils.showLoadingDialog(this)
            Handler(Looper.getMainLooper()).postDelayed(
                FullscreenActionRunnable(this, 0),
                timeOutLoad
            )
        }

        closeButton = findViewById(R.id.imageClose)
        blurBackground = findViewById(R.id.bgBlur)

        d_2.s(window)

        // Below API 30 the bars are hidden through deprecated window flags and systemUiVisibility.
        // From API 30 the insets controller hides them, and a swipe shows them briefly.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            // Use legacy methods for older API levels
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
            window.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
        } else {
            // Use new API (Android 11+)

            AdConfig(
                window, window.decorView
            ).apply {
                (impl as InsetsControllerImpl).setLightStatusBars(false)
                (impl as InsetsControllerImpl).hide(
                    WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars()
                )
                (impl as InsetsControllerImpl).showTransientBarsBySwipe()
            }
        }
        // Pads the ad container by the bar insets so its content clears the bars when they show;
        // the insets are returned unchanged.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.adNativeContainer)) { v, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars()
            )
            v.updatePadding(
                top = systemBars.top, bottom = systemBars.bottom
            )
            insets
        }

        // Passes 0 to the same back and close handler types that NativeFullscreenActivity builds
        // with 1.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(0))
        closeButton?.setOnClickListener(ClickActionListener(this, 0))

        // Continue with ad loading logic
        val shimmerFrameLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
        // Starts with the shimmer placeholder visible and the ad view gone.
        shimmerFrameLayout.visibility = View.VISIBLE
        val nativeAdView = findViewById<NativeAdView>(R.id.native_ad_view)
        nativeAdView.visibility = View.GONE

        // LoadNativeAd runs on Dispatchers.Default inside lifecycleScope, so it is cancelled when
        // the activity is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            LoadNativeAd(this@NativeFullscreen2Activity)
        }

        // With no config the close-button runnable waits 5000 ms, but a default config waits 15000
        // ms.
        val timeToShowCloseButton = config?.timeToShowCloseBtn ?: 5000L

        Handler(Looper.getMainLooper()).postDelayed(
            FullscreenActionRunnable(this, 1),
            timeToShowCloseButton
        )
    }

    /**
     * Destroy calls disableAppOpenResumeOnce while onResume calls enabledAppOpenResumeOnce. The
     * last of these calls across screens decides the state.
     */
    override fun onDestroy() {
        super.onDestroy()
        Log.d("ads_AppOpenManager", "disableAppOpenResumeOnce")
        AppOpenManager.disableAppOpenResumeOnce()
    }

    override fun onResume() {
        super.onResume()
        AppOpenManager.enabledAppOpenResumeOnce()
    }

    companion object {
        const val DEFAULT_FLAG = 0

        /**
         * Example: a 600x900 drawable is drawn at full size, then scaled to 20x30. Each side is at
         * least 1 px, for drawables under 30 px or without an intrinsic size.
         */
        fun createBlurBitmap(activity: NativeFullscreen2Activity, drawable: Drawable): Bitmap {
            // Render the drawable, then downscale it 30x so it looks blurred when stretched
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth.coerceAtLeast(1),
                drawable.intrinsicHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            // The bitmap is the intrinsic size clamped to at least 1, so these bounds make the
            // drawable fill it completely.
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)

            // Filtering is on, so the downscale averages neighbouring pixels instead of sampling
            // single ones.
            return Bitmap.createScaledBitmap(
                bitmap,
                (drawable.intrinsicWidth / 30).coerceAtLeast(1),
                (drawable.intrinsicHeight / 30).coerceAtLeast(1),
                true
            )
        }

        fun getBlurView(activity: NativeFullscreen2Activity): ImageView? {
            return activity.blurBackground
        }

        fun getAdHelper(activity: NativeFullscreen2Activity): AdUnit? {
            return activity.adHelper
        }
    }
}
