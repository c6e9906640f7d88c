/*
 * Shows a full-screen native ad whose layout comes from the LAYOUT_ID intent extra rather than
 * from a pool config. onCreate sets the layout, hides the system bars and pads the ad container by
 * the bar insets. It wires back and close to handlers built with code 1, launches ShowNativeAd on
 * a background coroutine and posts ShowImageRunnable to the main looper. Unlike
 * NativeFullscreen2Activity, it posts no loading-dialog or close-button timers. onResume and
 * onDestroy update AppOpenManager's resume-once state the same way.
 */
package com.fenvano.ads.native_full

import windowcontrol.AdConfig
import android.graphics.Color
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
import app.ads.fullscreen.ShowImageRunnable
import com.fenvano.ads.openapp.AppOpenManager
import com.bumptech.glide.d_2
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAdView
import com.bramerel.enhancer.image.R
import insetscontrol.InsetsControllerImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NativeFullscreenActivity : AppCompatActivity() {

    var closeButton: ImageView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent1 = intent
        // The fallback layout applies only when the intent has no extras; with extras but no
        // LAYOUT_ID, getInt yields 0.
        val layoutId =
            intent?.extras?.getInt("LAYOUT_ID") ?: R.layout.activity_native_fullscreen
        enableEdgeToEdge()
        setContentView(layoutId)

        intent1?.extras?.getBoolean("SHOULD_SHOW_LOADING")
        closeButton = findViewById(R.id.imageClose)
        val blurBackground = findViewById<ImageView>(R.id.bgBlur)

        d_2.s(window)

        // Same split as NativeFullscreen2Activity: window flags below API 30, and the insets
        // controller from API 30 on.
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
        // Keeps the ad content clear of the bars by padding the container top and bottom with the
        // bar insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.adNativeContainer)) { v, insets ->
            val systemBars = insets.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.navigationBars()
            )
            v.updatePadding(
                top = systemBars.top, bottom = systemBars.bottom
            )
            insets
        }

        // Passes 1 where NativeFullscreen2Activity passes 0 to the same back and close handler
        // types.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(1))
        closeButton?.setOnClickListener(ClickActionListener(this, 1))

        // Continue with ad loading logic
        val shimmerFrameLayout = findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)
        shimmerFrameLayout.visibility = View.VISIBLE
        val nativeAdView = findViewById<NativeAdView>(R.id.native_ad_view)
        nativeAdView.visibility = View.GONE

        // ShowNativeAd runs off the main thread and is cancelled with lifecycleScope when the
        // activity is destroyed.
        lifecycleScope.launch(Dispatchers.Default) {
            ShowNativeAd(this@NativeFullscreenActivity)
        }

        // A zero delay still queues the runnable behind the current main-thread message, so it
        // runs only after onCreate returns.
        Handler(
            Looper.getMainLooper()
        ).postDelayed(ShowImageRunnable(this), 0)
    }

    /**
     * Destroy calls disableAppOpenResumeOnce and onResume calls enabledAppOpenResumeOnce. The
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
    }
}
