/*
 * Retries one loader's SDK request until an ad arrives or the retry budget runs out. Every result
 * is stored in loader.ad, and the function returns it or null. The caller bounds the whole loop in
 * time.
 */
package ads

import android.content.Context
import app.ads.AdEventListener
import app.ads.SingleAdLoader
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadWithRetriesCoroutine(maxRetry:Int,context:Context,adEventListener: AdEventListener?,loader:SingleAdLoader):Any?{
    // A shared Ref, so the backoff call sees the count after each decrement. With maxRetry 1 the
    // loop runs two loads: the first fails with 1 left, a second runs, and the count drops to 0
    // before the wait; a null result then returns null.
    val remainingRetries=Ref.IntRef()
    remainingRetries.element=maxRetry
    // maxRetry 0 or less allows only this single attempt.
    loader.ad=loader.requestAd(context,adEventListener)
    if (loader.ad!=null) {
        return loader.ad
    }
    if (remainingRetries.element<=0) {
        return null
    }
    // A second attempt runs right away. Each later result is checked only after the backoff, so
    // maxRetry 2 means up to three loads with 2 s and 4 s waits.
    loader.ad=loader.requestAd(context,adEventListener)

    while (true) {
        remainingRetries.element--
        withContext(Dispatchers.IO) {
            retryBackoffCoroutine(maxRetry,remainingRetries)
        }


        if (loader.ad != null) {
            return loader.ad
        }
        if (remainingRetries.element <= 0) {
            return null
        }
        loader.ad=loader.requestAd(context,adEventListener)
    }
}
