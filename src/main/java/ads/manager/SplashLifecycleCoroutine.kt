package ads.manager

import androidx.lifecycle.LifecycleOwner
import app.ads.AdEventListener
import com.bumptech.glide.r

suspend fun SplashLifecycleCoroutine(lifecycleOwner: LifecycleOwner, callback: AdEventListener?) {
    lifecycleOwner.lifecycle.r {
        // The splash timeout runs inside the block passed to the lifecycle's r.
        SplashTimeoutCoroutine(callback)
    }
}
