package app.tasks

import com.bramerel.enhancer.image.ui.activity.SaveActivity

internal class SaveStateCollectJob(
    private val activity: SaveActivity
) {
    suspend fun run() {
        val viewModel = activity.viewModel

        // Suspends until the state flow completes or collection is cancelled.
        viewModel.state.collect(androidx.compose.ui.platform.p_2(activity, 5))
    }
}
