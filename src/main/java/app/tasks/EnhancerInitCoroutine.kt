/*
 * Runs EnhancerSetupCoroutine for the activity on the main dispatcher and suspends until it
 * finishes.
 */
package app.tasks

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EnhancerInitCoroutine(activity: EnhancerActivity) {
    withContext(Dispatchers.Main) {
        EnhancerSetupCoroutine(activity)
    }
}
