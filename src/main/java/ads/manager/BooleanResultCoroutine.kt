package ads.manager

import ads.loading.AdLoadCoroutine
import android.content.Context
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun BooleanResultCoroutine(res: Ref.ObjectRef<Boolean?>, context: Context) {
    // Loading runs on the IO dispatcher, and the caller reads the result from res afterwards.
    res.element = withContext(Dispatchers.IO) {
        AdLoadCoroutine(context)
    }
}
