/*
 * Merges the ads and result flows into one Boolean, and feeds each value to a fresh
 * EnhancerStateJob.
 */
package app.tasks

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

internal class EnhancerCollectJob(
    private val activity: EnhancerActivity
) {
    suspend fun run() {
        val stateFlow = combine(activity.showAdsState, activity.resultState) { first, second ->
            BothTrueCombiner(null).invoke(first, second, null) as Boolean
        }
        // A newer combined value cancels a job that is still running.
        stateFlow.collectLatest { value ->
            val job = EnhancerStateJob(activity = activity)
            job.loading = value
            job.run()
        }
    }
}
