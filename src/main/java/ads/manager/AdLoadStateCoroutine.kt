/*
 * Acts on a single loader state. Only Ready shows a loading dialog, keeps it in
 * AdsState.loadingDialog, waits AdsState.delayMs, and then asks the loader to show ads through a
 * wrapped listener.
 */
package ads.manager

import android.app.Activity
import android.content.Context
import app.ads.AdEventListener
import app.ads.AdState
import kotlinx.coroutines.delay
import dialogs.LoadingDialogs

suspend fun AdLoadStateCoroutine(state: AdState, activity: Activity, callback: AdEventListener?, context: Context) {
    if (state != AdState.Ready) return
    val waitingDialog = LoadingDialogs.createLoadingDialog(activity)
    AdsState.loadingDialog = waitingDialog
    delay(AdsState.delayMs)
    AdsState.loader?.showAds(activity, false, false, AdListenerWrapper(context, callback))
}
