/*
 * Redraws the background-removal result whenever selection or rightState emits, choosing a job
 * from the current background value and running it on the main thread. The selection value is
 * passed to the color and plain-bitmap jobs. collectLatest cancels a redraw still in progress when
 * a newer value arrives.
 */
package app.tasks

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.withContext

internal suspend fun RemoveBackgroundLoadCoroutine(activity: RemoveBackgroundResultActivity) {
    // selection must emit a Pair or this cast throws; rightState's emitted value is ignored here
    // and read afresh below.
    activity.viewModel.selection.combine(activity.viewModel.rightState) { size, _ -> size as Pair<*, *> }.collectLatest {
        // The chosen background is "none", a "color..." value, a "uri:" image or another image source
        val value = activity.viewModel.rightState.value as String
        when {
            // An empty value leaves the current display unchanged.
            value.isEmpty() -> {}
            value == "none" -> withContext(Dispatchers.Main) { ShowBitmapCoroutine(activity, it, null).invokeSuspend(Unit) }
            value.startsWith("color")
            -> withContext(Dispatchers.Main) {
                ApplyBackgroundColorJob(
                    value, activity,
                    it, null
                ).invokeSuspend(Unit)
            }

            value.startsWith("uri:")
            -> withContext(Dispatchers.Main) { LoadUriBackgroundJob(activity, value, null).invokeSuspend(Unit) }

            else -> withContext(Dispatchers.Main) { LoadCenterCropImageJob(activity, value, null).invokeSuspend(Unit) }
        }
    }
}
