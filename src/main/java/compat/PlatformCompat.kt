package compat

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/** The notification channel that the daily reminders post on ("default1"), for API 26 and up. */
@RequiresApi(Build.VERSION_CODES.O)
object PlatformCompat {
    const val CHANNEL_ID = "default1"

    @JvmStatic
    fun newNotificationChannel(): NotificationChannel =
        NotificationChannel(CHANNEL_ID, "Daily reminders", NotificationManager.IMPORTANCE_HIGH)

    /** Reminders show in full on the lock screen, with sound and vibration. */
    @JvmStatic
    fun applyChannelSettings(channel: NotificationChannel) {
        channel.description = "Daily photo enhance reminders"
        channel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
        channel.enableVibration(true)
    }
}
