package app.tasks

import com.bramerel.enhancer.image.ui.activity.SaveActivity

internal class SaveStateCollectJob(
    private val activity: SaveActivity
) {
    suspend fun run() {
        val viewModel = activity.viewModel

        // Suspends until the state flow completes or collection is cancelled.
        viewModel.pairState.collect { pair ->
            // The flow starts as null; each published pair goes into the before/after slider.
            (pair as imagepair.DrawablePair?)?.let {
                activity.binding.previewImage.setDrawableLeft(it.first)
                activity.binding.previewImage.setDrawableRight(it.second)
            }
        }
    }
}
