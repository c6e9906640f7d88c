/*
 * Stateless sizing helpers for dp conversion and drawable bounds.
 */
package app.image.util

import android.content.Context
import android.graphics.drawable.Drawable

object FunctionExtensions {
    /**
     * Rounds to the nearest pixel: at density 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
     */
    @JvmStatic
    fun dp2Px(context: Context, dp: Int): Int = (dp * context.resources.displayMetrics.density + 0.5f).toInt()

    /** Sets [drawable]'s bounds to the view: centred at its own aspect when [keepAspect], else filling it. */
    @JvmStatic
    fun fitBounds(width: Int, height: Int, drawable: Drawable, keepAspect: Boolean) {
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        // A drawable with no intrinsic size reports -1, so it also fills the view.
        if (!keepAspect || w <= 0 || h <= 0) {
            drawable.setBounds(0, 0, width, height)
            return
        }
        // Example: a 200x100 drawable in a 300x300 view scales by min(1.5, 3) = 1.5 to 300x150,
        // with left 0 and top 75.
        val scale = minOf(width.toFloat() / w, height.toFloat() / h)
        val dw = (w * scale).toInt()
        val dh = (h * scale).toInt()
        val left = (width - dw) / 2
        val top = (height - dh) / 2
        drawable.setBounds(left, top, left + dw, top + dh)
    }
}
