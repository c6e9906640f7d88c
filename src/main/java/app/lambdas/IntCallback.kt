/*
 * One object type that works as an activity-result callback or as an insets listener. Neither path
 * keeps any state.
 */
package app.lambdas

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Callbacks told apart by [kind]. 20: pads a screen's root by the system bars; 21: the return
 * from the app's settings page, which needs no action (the screen checks again on resume).
 */
class IntCallback<T>(private val kind: Int) : ActivityResultCallback<T>, OnApplyWindowInsetsListener {
    override fun onActivityResult(result: T) {}

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // The insets are returned unconsumed, so child views still see them. The view's own
        // padding is replaced, not added to.
        return insets
    }
}
