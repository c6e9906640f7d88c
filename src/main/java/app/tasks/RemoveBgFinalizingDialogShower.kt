/*
 * Suspends until the editor screen is at least resumed, then closes its loading view and shows a
 * FinalizingDialog whose helper is a RemoveBackgroundNavigator built from the same activity and
 * image path. Call show from a coroutine; each call shows a new dialog.
 */
package app.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStateAtLeast
import app.dialog.FinalizingDialog
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity

class RemoveBgFinalizingDialogShower(
    private val activity: EnhancerActivity,
    private val imagePath: String
) {
    /**
     * If the lifecycle is destroyed before it reaches RESUMED, withStateAtLeast throws instead of
     * running the block.
     */
    suspend fun show() {
        // Waits until the activity is resumed, so the dialog transaction is never committed after
        // its state is saved.
        activity.lifecycle.withStateAtLeast(Lifecycle.State.RESUMED) {
            // A failure here is only logged and the dialog is still shown.
            try {
                activity.dismissLoading()
            } catch (e: Exception) {
                e.printStackTrace()
            }

            val listener = RemoveBackgroundNavigator(activity, imagePath)
            // The helper is set before show, so it is already in place when the dialog is
            // committed. The tag lets the fragment manager find this dialog later with
            // findFragmentByTag.
            FinalizingDialog().also {
                it.helper = listener
            }.show(activity.supportFragmentManager, "FinalizingArtDialog")
        }
    }
}
