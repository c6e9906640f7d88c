/*
 * Passes each state of the native language ad pool to LanguageNativeAdLoader; a newer state
 * cancels a load still running.
 */
package app.tasks

import app.ads.AdPools
import com.bramerel.enhancer.image.ui.activity.LanguageActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

internal class LanguageLifecycleJob(private val activity: LanguageActivity) {
    suspend fun run(scope: CoroutineScope) {
        AdPools.nativeLanguagePool.state.collectLatest { value ->
            LanguageNativeAdLoader(activity).run(value)
        }
    }
}
