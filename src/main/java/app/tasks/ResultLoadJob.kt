/*
 * Runs ResultStateJob with the latest pair whenever defaultState or selection emits; there is no
 * call until both have emitted at least once.
 */
package app.tasks

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine

internal class ResultLoadJob(
    private val activity: RemoveBackgroundResultActivity
) {

    suspend fun run() {
        val vm = activity.viewModel
        combine(vm.defaultState, vm.selection) { processing, selection ->
            ResultStateJob(activity).run(processing, selection)
        }.collect()
    }
}
