package notification

import android.annotation.SuppressLint
import android.app.Notification
import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** Posts the daily reminder under its fixed id, 20001 (the receivers and NotifyActivity cancel it by this name). */
object NotificationSender {
    const val NOTIFICATION_ID = 20001

    @JvmStatic
    @SuppressLint("MissingPermission")
    fun send(context: Context, notification: Notification) {
        NotificationManagerCompat.from(context).notify(NOTIFICATION_ID, notification)
    }
}
