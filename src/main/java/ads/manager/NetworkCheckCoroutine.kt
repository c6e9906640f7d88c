/*
 * Runs the network check on the IO dispatcher and writes the answer into the shared ref res for
 * the caller.
 */
package ads.manager

import ads.loading.isNetworkConnected
import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun NetworkCheckCoroutine(res: Ref.ObjectRef<Boolean?>, context: Context) {
    // The check runs on the IO dispatcher, and the caller reads the result from res afterwards.
    res.element = withContext(Dispatchers.IO) {
        isNetworkConnected(context)
    }
}
