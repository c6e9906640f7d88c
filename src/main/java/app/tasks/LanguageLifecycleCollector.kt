/*
 * Starts LanguageLifecycleJob each time the activity reaches STARTED and cancels it when the
 * activity drops below STARTED.
 */
package app.tasks

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.bramerel.enhancer.image.ui.activity.LanguageActivity

class LanguageLifecycleCollector(private val activity: LanguageActivity) {
    suspend fun run() {
        activity.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            LanguageLifecycleJob(activity).run(this)
        }
    }
}
