package app.tasks

import android.util.Log
import android.widget.Toast
import analytics.FirebaseHolder
import app.api.EnhancerApi
import app.utils.RequestParams
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.model.ImageResponse
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity
import okhttp3.MultipartBody
import okhttp3.RequestBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class EnhanceImageJob(
    private val firstBody: RequestBody,
    private val secondBody: RequestBody,
    private val imagePart: MultipartBody.Part,
    private val activity: EnhancerActivity
) {

    suspend fun run() {
        // Any exception from the request or from handling the response goes to reportError instead
        // of propagating, except a cancellation of the job, which is passed on.
        try {
            val response: ImageResponse = EnhancerApi.create().enhanceImage(
                firstBody,
                secondBody,
                imagePart,
                RequestParams.build()
            )

            // Only code -2 counts as failure here. It logs the event, shows the busy toast and
            // calls onEnhanceFailed. Every other code goes to downloadResult. Both touch views, so on
            // the main thread.
            withContext(Dispatchers.Main) { when (response.code) {
                -2 -> {
                    val event = "api_enhancer_failed"
                    FirebaseHolder.analytics?.logEvent(event, null)
                    Log.d("@@@XXX", "Event: $event")
                    Toast.makeText(activity, activity.resources.getString(R.string.system_busy), Toast.LENGTH_LONG).show()
                    activity.onEnhanceFailed()
                }
                else -> {
                    EnhancerActivity.downloadResult(activity, response)
                }
            } }
        } catch (exception: Exception) {
            if (exception is CancellationException) throw exception
            reportError(exception)
        }
    }

    private suspend fun reportError(exception: Exception) {
        val event = "api_enhancer_error"
        FirebaseHolder.analytics?.logEvent(event, null)
        Log.d("@@@XXX", "Event: $event")
        // EnhanceErrorJob runs on Dispatchers.Main whichever dispatcher run was called on.
        withContext(Dispatchers.Main) {
            (EnhancerErrorToast(activity, exception, null) as suspend CoroutineScope.() -> Unit).invoke(this)
        }
    }
}
