/*
 * Drives one ad loader from idle to Ready or Failure. loadAd is the entry point and decides
 * whether a load is needed at all. loadWithTimeoutCoroutine bounds the retry loop in time and
 * records the outcome in the loader's ad, loadedAt and state. requestAd turns the callback-style
 * startLoad into a single suspending call.
 */
package ads

import android.content.Context
import android.util.Log
import app.ads.AdEventListener
import app.ads.AdState
import app.ads.SingleAdLoader
import app.prefs.AppPrefs
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Loads one unit of any kind: returns true at once when no load is needed (already Ready and
 * fresh), false for a premium user, who gets no ads; otherwise sets Loading and loads on the main
 * thread within initTime ms and maxRetry retries, ending Ready or Failure.
 */
suspend fun SingleAdLoader.loadAd(context: Context, initTime: Long, maxRetry: Int, adEventListener: AdEventListener?): Boolean {
    if (!shouldLoad()) {
        Log.i("ads_SingleAdLoader", "loadAd: doesn't need to be loaded")
        return true
    }
    // Checked after shouldLoad, so a unit that is already Ready still returns true for a premium
    // user; only a needed load is refused.
    if (AppPrefs.isAlwaysAllowed()) return false
    // Loading is set on the caller's context before the switch to the main thread, where the SDK
    // requests run.
    mutableState.value = AdState.Loading
    return withContext(Dispatchers.Main) {
        loadWithTimeoutCoroutine(initTime, maxRetry, context, adEventListener, this@loadAd)
    }
}

/** One SDK request through startLoad; the loaded SDK ad, or null. */
suspend fun SingleAdLoader.requestAd(context: Context, adEventListener: AdEventListener?): Any? =
    suspendCancellableCoroutine { call ->
        startLoad(context, adEventListener) { ad -> if (call.isActive) call.resume(ad); Unit }
    }

/**
 * Returns true only when an ad arrived in time. A timeout cancels the retry loop, and any SDK
 * answer that comes after the cancellation is dropped by requestAd's isActive check.
 */
suspend fun loadWithTimeoutCoroutine(initTime:Long,maxRetry:Int,context:Context,adEventListener: AdEventListener?,loader:SingleAdLoader):Boolean{
    // initTime ms limits the whole retry sequence, including backoff waits.
    val ads = withTimeoutOrNull(initTime) {
        loadWithRetriesCoroutine(maxRetry,context,adEventListener,loader)
    }
    if (ads!=null) {
        loader.ad = ads
        // loadedAt records when the ad arrived, which is what shouldLoad measures freshness
        // against.
        loader.loadedAt = System.currentTimeMillis()
        loader.mutableState.value = AdState.Ready
        return true
    }else{
        // A timeout and exhausted retries both end here as Failure.
        loader.mutableState.value = AdState.Failure
        return false
    }
}
