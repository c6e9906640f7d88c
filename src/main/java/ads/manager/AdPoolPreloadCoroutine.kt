/*
 * Passes each loader state to AdLoadStateCoroutine; collectLatest cancels an unfinished step when
 * a newer state arrives.
 */
package ads.manager

import android.app.Activity
import android.content.Context
import app.ads.AdEventListener
import kotlinx.coroutines.flow.collectLatest

suspend fun AdPoolPreloadCoroutine(activity: Activity, callback: AdEventListener?, context: Context) {
    AdsState.loader?.state?.collectLatest{ state -> AdLoadStateCoroutine(state, activity, callback,context)}
}
