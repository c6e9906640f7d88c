/*
 * A text view whose glyphs are filled with a vertical gradient between two colours read from its
 * styled attributes.
 */
package com.bramerel.enhancer.image.utils

import a9.StyleableIds
import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class GradientTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    var c1: Int = 0
    var c2: Int = 0
    var shader: Shader? = null

    init {
        val a = context.obtainStyledAttributes(attrs, StyleableIds.GradientTextView)
        c1 = a.getInt(1, 0)
        c2 = a.getInt(0, 0)
        a.recycle()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The gradient runs from c1 at y 0 to c2 at the view height, in pixel coordinates, so it
        // is rebuilt on every size change. CLAMP keeps the end colours beyond those limits.
        shader = LinearGradient(0f, 0f, 0f, h.toFloat(), intArrayOf(c1, c2), null, Shader.TileMode.CLAMP)
        paint.shader = shader
    }
}
