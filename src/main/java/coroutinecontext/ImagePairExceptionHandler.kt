package coroutinecontext

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** The image-pair view models' exception handler; [kind] tells which model's load failed (1 pair, 2 loader). */
class ImagePairExceptionHandler(private val kind: Int) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("ImagePair", "Load $kind failed", exception)
    }
}
