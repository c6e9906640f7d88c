/*
 * Subscribes to leftState and discards each value; run suspends until that flow ends.
 */
package app.tasks

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity

internal class ResultCollectJob(
    private val activity: RemoveBackgroundResultActivity
) {
    suspend fun run() {
        val vm = activity.viewModel
        vm.leftState.collect { }
    }
}
