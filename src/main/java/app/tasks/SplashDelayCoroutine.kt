/*
 * Waits 15 seconds, then calls navigateNext; cancellation first skips navigation.
 */
package app.tasks

import com.bramerel.enhancer.image.ui.activity.SplashActivity
import kotlinx.coroutines.delay

internal suspend fun SplashDelayCoroutine(activity: SplashActivity) {
    delay(15000L)
    activity.navigateNext()
}
