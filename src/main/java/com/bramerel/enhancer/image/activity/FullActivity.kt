/*
 * Shows one result image full screen. The path comes from the "resultPath" extra and Glide loads
 * it into a zoomable PhotoView. Non-premium users get a bottom ad holder, and a banner loads into
 * it only when the "banner_in_full_share" preference is true, using the AppConfig default if it
 * was never stored.
 */
package com.bramerel.enhancer.image.activity

import a9.AnalyticsLogger
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.utils.photoview.PhotoView
import config.AppConfig
import qd.BaseActivity
import qd.FullBackListener
import sd.BannerAdLoader

class FullActivity : BaseActivity() {

    var imgResult: PhotoView? = null
    var resultPath: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_full)
        if (!AppConfig.isPremium()) {
            // The holder becomes visible for every non-premium user even when the banner
            // preference is off, so the space is reserved either way.
            val adsHolder = findViewById<FrameLayout>(R.id.bottom_ads_holder)
            adsHolder.visibility = View.VISIBLE
            if (AppConfig.preferences.getBoolean("banner_in_full_share", AppConfig.bannerInFullShare.defaultValue)) {
                BannerAdLoader().load(this, adsHolder)
            }
        }
        imgResult = findViewById(R.id.img_result)
        if (intent.extras != null) {

            resultPath = intent.getStringExtra("resultPath") ?: ""

            intent.getBooleanExtra("isAnime", false)

            // The placeholder shows while loading. DiskCacheStrategy.ALL caches both the source
            // data and the decoded result, so reopening the same path reads from disk cache.
            Glide.with(this).asDrawable().load(resultPath).diskCacheStrategy(DiskCacheStrategy.ALL).placeholder(R.drawable.icon_default).into(imgResult!!)

        }
        findViewById<View>(R.id.btn_back).setOnClickListener(FullBackListener(this))
    }

    override fun onResume() {
        super.onResume()
        AnalyticsLogger.logScreen("FullResultScreen", "FullActivity")
    }
}
