package alarm

import android.content.Context
import ea.AlarmHelper

/** Sets both daily reminder alarms (9 AM and 9 PM). */
object AlarmScheduler {
    @JvmStatic
    fun schedule(context: Context) {
        AlarmHelper.scheduleAm(context)
        AlarmHelper.schedulePm(context)
    }
}
