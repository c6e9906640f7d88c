package errors

import android.app.Activity
import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/** Handles a failed before/after load on the save screen: the preview stays empty and the error is logged. */
class SaveExceptionHandler(private val activity: Activity) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Log.e("LoadImages", "${activity.localClassName}: ${exception.message}", exception)
    }
}
