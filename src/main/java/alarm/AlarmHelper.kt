/*
 * Schedules the two daily reminder alarms. Each one goes to a separate broadcast receiver under
 * its own request code, set for the next time that hour comes. Calling it again for the same
 * receiver replaces the earlier alarm, because the PendingIntent matches.
 */
package alarm

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import com.bramerel.enhancer.image.notify.Alarm9AMReceiver
import com.bramerel.enhancer.image.notify.Alarm9PMReceiver
import java.util.Calendar

/**
 * Sets the daily reminders: one exact alarm at the next 9:00 for [Alarm9AMReceiver] and one at the
 * next 21:00 for [Alarm9PMReceiver]. Each receiver sets its own next alarm when it fires.
 */
object AlarmHelper {
    @JvmStatic
    fun scheduleAm(context: Context) = schedule(context, Alarm9AMReceiver::class.java, 9, 900)

    @JvmStatic
    fun schedulePm(context: Context) = schedule(context, Alarm9PMReceiver::class.java, 21, 2100)

    private fun schedule(context: Context, receiver: Class<*>, hour: Int, requestCode: Int) {
        val time = Calendar.getInstance()
        time.set(Calendar.HOUR_OF_DAY, hour)
        time.set(Calendar.MINUTE, 0)
        time.set(Calendar.SECOND, 0)
        time.set(Calendar.MILLISECOND, 0)
        // A time equal to now also rolls forward. At 10:30, 9:00 today has passed so the alarm is
        // set for tomorrow at 9:00, while 21:00 stays today.
        if (time.timeInMillis <= System.currentTimeMillis()) {
            time.add(Calendar.DAY_OF_YEAR, 1)
        }
        // Distinct request codes (900 and 2100) keep the two alarms' PendingIntents apart, so
        // setting one does not cancel the other.
        val pendingIntent = PendingIntent.getBroadcast(
            context, requestCode, Intent(context, receiver),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, time.timeInMillis, pendingIntent)
    }
}
