/*
 * Starts MainLifecycleJob each time the activity reaches STARTED and cancels it when the activity
 * drops below STARTED.
 */
package app.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.bramerel.enhancer.image.ui.activity.MainActivity

class MainLifecycleCollector(private val activity: MainActivity) {
    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            MainLifecycleJob(activity).run(this)
        }
    }
}
