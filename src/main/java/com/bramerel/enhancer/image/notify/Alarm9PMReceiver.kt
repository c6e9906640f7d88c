/*
 * Posts the evening alarm notification. onReceive first re-arms the evening alarm through
 * AlarmHelper and returns if the screen is on and unlocked. Otherwise it posts a high-priority
 * notification whose full-screen intent opens NotifyActivity with the fixed style enhancer. Any
 * earlier notification under NotificationSender.NOTIFICATION_ID is cancelled first, and
 * NotificationSender does the posting.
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

class Alarm9PMReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        // This runs before the screen check, so rescheduling happens even when no notification is
        // posted.
        AlarmHelper.schedulePm(context)
        val pm = context.getSystemService(PowerManager::class.java)!!
        val keyguardManager = context.getSystemService(KeyguardManager::class.java)!!
        // Only notify while the screen is off or locked
        if (pm.isInteractive && !keyguardManager.isKeyguardLocked) {
            return
        }
        val intentNotSys = Intent(context, NotifyActivity::class.java)
        intentNotSys.flags = (Intent.FLAG_ACTIVITY_NEW_TASK)
        intentNotSys.putExtra("style", "enhancer")

        // The morning receiver uses the same request code and target, so FLAG_UPDATE_CURRENT
        // rewrites the shared PendingIntent's style extra to enhancer. Android 12 and later
        // require a mutability flag such as FLAG_IMMUTABLE.
        val pendingIntent =
            PendingIntent.getActivity(
                context,
                0,
                intentNotSys,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )


        val builder = NotificationCompat.Builder(context, "default1")
        builder.setSmallIcon(R.drawable.ic_launcher_foreground)
        builder.setContentTitle(
            context.resources.getString(R.string.type_noti_christmas_title)
        )
        builder.setStyle(NotificationCompat.DecoratedCustomViewStyle())
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
        builder.setCategory(NotificationCompat.CATEGORY_ALARM)
        // The early return above means this is only reached while the screen is off or locked,
        // which is when a full-screen intent can launch the activity directly.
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
