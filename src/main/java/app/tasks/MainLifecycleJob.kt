/*
 * Passes each state of the home native ad pool to NativeAdLoader; a newer state cancels a load
 * still running.
 */
package app.tasks

import app.ads.AdPools
import com.bramerel.enhancer.image.ui.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class MainLifecycleJob(private val activity: MainActivity) {
    suspend fun run(scope: CoroutineScope) {
        AdPools.nativeHomePool.state.collectLatest { value ->
            NativeAdLoader(activity).run(value)
        }
    }
}
