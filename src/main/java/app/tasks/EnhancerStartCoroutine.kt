/*
 * Switches to the main dispatcher and runs EnhancerCounterResetCoroutine there, suspending until
 * it finishes.
 */
package app.tasks

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun EnhancerStartCoroutine(activity: EnhancerActivity) {
    withContext(Dispatchers.Main) {
        EnhancerCounterResetCoroutine(activity)
    }
}
