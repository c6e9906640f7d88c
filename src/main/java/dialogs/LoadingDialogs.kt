/*
 * Builds the dialog in code: a vertical, centred, padded white box with a spinner above a black
 * label. It shows the dialog at once unless the activity is finishing, and createLoadingDialog
 * only supplies the loading_ads string as its text. The dialog can't be cancelled, so the returned
 * object is the caller's to dismiss.
 */
package dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.bramerel.enhancer.image.R

/** The shown "loading ad" dialog that full-screen ads put up for a moment before they show. */
object LoadingDialogs {
    @JvmStatic
    fun createLoadingDialog(activity: Activity): Dialog =
        createLoadingDialogWithText(activity, activity.getString(R.string.loading_ads))

    @JvmStatic
    fun createLoadingDialogWithText(activity: Activity, text: String): Dialog {
        val dialog = Dialog(activity)
        val root = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            // These are raw pixels, not dp, so the padding looks smaller on dense screens.
            setPadding(48, 48, 48, 48)
            setBackgroundColor(Color.WHITE)
            addView(ProgressBar(activity))
            addView(TextView(activity).apply {
                this.text = text
                setTextColor(Color.BLACK)
                gravity = Gravity.CENTER
            })
        }
        dialog.setContentView(root)
        dialog.setCancelable(false)
        // A transparent window background leaves only the white box visible, without the default
        // dialog frame behind it.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // No window is added over a finishing activity. The dialog is still returned, unshown, so
        // callers can dismiss it the same way either way.
        if (!activity.isFinishing) dialog.show()
        return dialog
    }
}
