/*
 * Decodes one bitmap, chosen from the passed path and the view model's state, and replaces
 * everything in the activity's photoEditor with it. When no bitmap can be made, run returns before
 * touching the editor, so the previous content stays.
 */
package app.tasks

import android.graphics.BitmapFactory
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity

/**
 * Puts the cut-out into the photo editor, over the background: the demo image when there is no
 * photo (try_demo 0 or 1), else the result file.
 */
internal class ResultStateJob(private val activity: RemoveBackgroundResultActivity) {
    fun run(processing: Any?, selection: Any?) {
        // A null or non-String argument makes this cast throw, so callers must pass the path,
        // which may be empty.
        val photoPath = processing as String
        val bitmap = if (photoPath.isEmpty()) {
            // With an empty path, only indexes 0 and 1 map to bundled drawables. Any other index
            // gives null, and the method ends with the editor unchanged.
            when (activity.viewModel.selectedIndex) {
                0 -> BitmapFactory.decodeResource(activity.resources, R.drawable.rmbg_try1_1)
                1 -> BitmapFactory.decodeResource(activity.resources, R.drawable.rmbg_try2_1)
                else -> null
            }
        } else {
            // leftState must hold a String here. decodeFile returns null for a missing or
            // undecodable file, which leads to the same early return.
            BitmapFactory.decodeFile(activity.viewModel.leftState.value as String)
        }
        bitmap ?: return
        // Clearing first leaves the new bitmap as the editor's only view instead of stacking it on
        // earlier ones.
        activity.photoEditor.clearAllViews()
        activity.photoEditor.addImage(bitmap)
    }
}
