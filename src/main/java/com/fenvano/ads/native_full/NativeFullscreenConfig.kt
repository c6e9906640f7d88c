/*
 * Mutable per-pool settings for the native full-screen ad, kept through shrinking by @Keep;
 * NativeFullscreen2Activity reads the layout, the loading flag and both delays in milliseconds.
 */
package com.fenvano.ads.native_full

import androidx.annotation.Keep
import com.bramerel.enhancer.image.R

@Keep
data class NativeFullscreenConfig(
    var enable: Boolean = true,
    var loadingDialogTimeout: Long = 1200L,
    var timeToShowCloseBtn: Long = 15000L,
    var intervalTimeBetweenAds: Long = 15_000L,
    var screenLayoutId: Int = R.layout.activity_native_fullscreen,
    var lastTimeShow: Long = 0L,
    var shouldShowLoadingScreen: Boolean = true,

    )
