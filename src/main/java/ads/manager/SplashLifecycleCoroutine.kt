package ads.manager

import androidx.lifecycle.LifecycleOwner
import app.ads.AdEventListener
import androidx.lifecycle.whenStarted

suspend fun SplashLifecycleCoroutine(lifecycleOwner: LifecycleOwner, callback: AdEventListener?) {
    lifecycleOwner.lifecycle.whenStarted {
        // The splash timeout runs while the splash is started.
        SplashTimeoutCoroutine(callback)
    }
}
