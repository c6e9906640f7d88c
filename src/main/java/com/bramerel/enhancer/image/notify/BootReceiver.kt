package com.bramerel.enhancer.image.notify

import alarm.AlarmScheduler
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Alarms do not survive a reboot: sets the daily reminders again. Disabled in the manifest; Home
 * enables it once it has scheduled the alarms.
 */
class BootReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            AlarmScheduler.schedule(context)
        }
    }
}
