/*
 * Puts a native ad in front of a pending step. The pool picks a unit, a full-screen dialog holds
 * the ad above an OK button, and dismissing the dialog, by the button or by any other way it
 * closes, tells the listener and runs the step. The step runs exactly once on either path.
 */
package adloading

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.ads.AdEventListener
import app.ads.MultiAdLoader
import app.ads.AdUnit

/**
 * Shows a native ad from [pool] full screen before [action] (the save's next step): with a ready
 * unit the ad shows in a dialog and [action] runs when it is closed; with none (no fill, premium,
 * pool off) [action] runs at once.
 */
object AdLoader {
    @JvmStatic
    fun loadAd(pool: MultiAdLoader, activity: Activity, listener: AdEventListener?, action: Runnable) {
        // The cast expects the pool to hold native AdUnit loaders; any other kind of unit throws
        // here.
        val unit = pool.loadAd(activity, true, listener) as AdUnit?
        if (unit == null || activity.isFinishing) {
            action.run()
            return
        }
        val dialog = Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
        val container = FrameLayout(activity)
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(Color.WHITE)
            // Height 0 with weight 1 lets the ad container take all the height above the button.
            addView(container, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(activity).apply {
                text = activity.getString(android.R.string.ok)
                setOnClickListener { dialog.dismiss() }
            })
        }
        dialog.setContentView(root)
        // Set before show, so every way of closing the dialog ends in the step.
        dialog.setOnDismissListener {
            listener?.onAdDismissed()
            action.run()
        }
        dialog.show()
        unit.showIn(container)
        listener?.onAdOpened(unit.adUnitId)
    }
}
