/*
 * Posts a high-priority alarm notification whose full-screen intent opens NotifyActivity with a
 * style taken from the type_screen_9am preference. onReceive first re-arms the morning alarm
 * through AlarmHelper. It returns early if the screen is on and unlocked. Otherwise it builds the
 * pending intent and the notification, cancels any earlier one under
 * NotificationSender.NOTIFICATION_ID and hands the new one to NotificationSender.
 */
package com.bramerel.enhancer.image.notify

import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.PowerManager
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.bramerel.enhancer.image.R
import com.bramerel.enhancer.image.ui.activity.NotifyActivity
import alarm.AlarmHelper
import notification.NotificationSender
import config.AppConfig

class Alarm9AMReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // This call comes before the screen check, so the next alarm is requested on every
        // broadcast, including ones that post nothing.
        AlarmHelper.scheduleAm(context)

        val pm = context.getSystemService(PowerManager::class.java)!!
        val keyguardManager = context.getSystemService(KeyguardManager::class.java)!!
        // Only notify while the screen is off or locked
        if (pm.isInteractive && !keyguardManager.isKeyguardLocked) {
            return
        }
        val intentNotSys = Intent(context, NotifyActivity::class.java)
        intentNotSys.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        // Both branches put the stored type_screen_9am value into the style extra; an unset key
        // gives christmas.
        if (AppConfig.preferences.getString("type_screen_9am", "christmas") == "christmas")
            intentNotSys.putExtra("style", "christmas")
        else
            intentNotSys.putExtra("style", AppConfig.preferences.getString("type_screen_9am", "christmas")!!)

        // The evening receiver uses the same request code and target activity. Extras are ignored
        // when PendingIntents are matched, so both receivers share one PendingIntent, and
        // FLAG_UPDATE_CURRENT writes this style into it.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intentNotSys,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )


        // On Android 8.0 and later the notification is shown only if a channel with id default1
        // exists.
        val builder = NotificationCompat.Builder(context, "default1")
        builder.setSmallIcon(R.drawable.ic_launcher_foreground)
        builder.setContentTitle(
            context.getString(R.string.type_noti_enhance_detail)
        )
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setCategory(NotificationCompat.CATEGORY_ALARM)
        builder.setFullScreenIntent(pendingIntent, true)

        val nm = NotificationManagerCompat.from(context)
        // Any notification already posted under the reminder id with no tag is cancelled before the new one
        // is sent.
        nm.cancel(null, NotificationSender.NOTIFICATION_ID)



        val notification = builder.build()


        NotificationSender.send(
            context,
            notification
        )

    }
}
