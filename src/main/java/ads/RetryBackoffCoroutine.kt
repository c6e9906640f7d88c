/*
 * Suspends for an exponential retry backoff.
 */
package ads

import kotlin.jvm.internal.Ref
import kotlin.math.pow
import kotlinx.coroutines.delay
import java.util.concurrent.TimeUnit

suspend fun retryBackoffCoroutine(maxRetry:Int,remainingRetries:Ref.IntRef){
    // The delay is 2^min(maxRetry, used retries) seconds; maxRetry 3 with 2 remaining gives 2000
    // ms.
    val backoffDelay = TimeUnit.SECONDS.toMillis(
        2.0.pow(
            minOf(
                maxRetry, maxRetry - remainingRetries.element
            ).toDouble()
        ) .toLong()
    )
    delay(backoffDelay)
}
