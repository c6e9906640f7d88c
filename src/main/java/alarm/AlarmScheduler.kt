/*
 * Sets both daily reminder alarms, the morning one first.
 */
package alarm

import android.content.Context

/** Sets both daily reminder alarms (9 AM and 9 PM). */
object AlarmScheduler {
    @JvmStatic
    fun schedule(context: Context) {
        AlarmHelper.scheduleAm(context)
        AlarmHelper.schedulePm(context)
    }
}
