/*
 * Turns a style key into a notification's title, detail text and two drawable ids, reading the
 * strings from the app resources through the given Context. The data class holds the result, and
 * create chooses among the empty, christmas, enhancer and fallback contents by comparing the key.
 */
package com.bramerel.enhancer.image.model

import android.content.Context

import androidx.annotation.Keep

import com.bramerel.enhancer.image.R

/**
 * Keeps the class and its members from being removed or renamed by code shrinking.
 */
@Keep
data class StyleNotify(
    var style: String?,
    var title: String?,
    var detail: String?,
    var image1: Int,
    var image2: Int,
) {
    companion object {
        /**
         * Builds the notification content for the given style key.
         * An empty key gives an empty notification; unknown keys use the anime texts and images.
         */
        fun create(
            context: Context,
            style: String?
        ): StyleNotify {
            // A null key is not equal to "", so it reaches the fallback branch and is stored as a
            // null style.
            return if (style == "") {
                // Uses 0 for both images, which Android treats as no resource.
                StyleNotify(
                    "",
                    "",
                    "",
                    0, 0
                )
            } else {
                // Matching is exact and case-sensitive, so "Christmas" gets the anime content but
                // keeps its own key as style.
                if (style == "christmas") {
                    StyleNotify(
                        "christmas",
                        context.resources.getString(R.string.type_noti_christmas_title),
                        context.resources.getString(R.string.type_noti_christmas_detail),
                        R.drawable.ic_notify3,
                        R.drawable.ic_notify4
                    )
                } else if (style == "enhancer") {
                    StyleNotify(
                        "enhancer",
                        context.resources.getString(R.string.type_noti_enhance_title),
                        context.resources.getString(R.string.type_noti_enhance_detail),
                        R.drawable.ic_notify1,
                        R.drawable.ic_notify2
                    )
                } else StyleNotify(
                    style,
                    context.resources.getString(R.string.type_noti_anime_title),
                    context.resources.getString(R.string.type_noti_anime_detail),
                    R.drawable.ic_notify5,
                    R.drawable.ic_notify6
                )
            }
        }
    }
}
