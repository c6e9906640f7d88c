/*
 * Shows the finalizing dialog on the main thread only when loading is true; callers must set
 * loading before calling run.
 */
package app.tasks

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EnhancerStateJob(
    private val activity: EnhancerActivity
) {
    var loading: Boolean = false

    suspend fun run() {
        if (!loading) return
        withContext(Dispatchers.Main) {
            (FinalizingDialogShower(
                activity, null
            ) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }

}
