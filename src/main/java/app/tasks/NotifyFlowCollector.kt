package app.tasks

import com.bramerel.enhancer.image.ui.activity.NotifyActivity

class NotifyFlowCollector(
    private val activity: NotifyActivity
) {
    /**
     * Hands every pairState emission to the activity for as long as the flow emits.
     */
    suspend fun collect() {
        activity.viewModel.pairState.collect { result ->
            activity.onNewImageAdded(result)
        }
    }

}
