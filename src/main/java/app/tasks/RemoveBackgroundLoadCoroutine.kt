package app.tasks

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.withContext

internal suspend fun RemoveBackgroundLoadCoroutine(activity: RemoveBackgroundResultActivity) {
    // collectLatest restarts on each selection, cancelling a background load still in progress.
    activity.viewModel.selection.collectLatest {
        // The chosen background is "none", a "color..." value, a "uri:" image or another image source
        val value = activity.viewModel.rightState.value!!
        when {
            // An empty value leaves the current image unchanged.
            value.isEmpty() -> {}
            value == "none" -> withContext(Dispatchers.Main) { ShowBitmapCoroutine(activity, it) }
            value.startsWith("color")
            -> withContext(Dispatchers.Main) {
                ApplyBackgroundColorJob(
                    value, activity,
                    it
                )
            }

            // Tested before the catch-all branch, which loads every other value as a
            // center-cropped image.
            value.startsWith("uri:")
            -> withContext(Dispatchers.Main) { LoadUriBackgroundJob(activity, value) }

            else -> withContext(Dispatchers.Main) { LoadCenterCropImageJob(activity, value) }
        }
    }
}
