/*
 * Checks the twice-daily reminder flow under Robolectric. A boot broadcast sets the 9 AM and 9 PM
 * exact alarms again. Each alarm receiver either only re-arms itself or, when the screen is off,
 * also posts a full-screen notification with id 20001. Assertions read the shadow alarm and
 * notification managers, which keep what each call left within one test. scheduled() turns the
 * alarm list into "receiver@hour:minute" strings so expectations compare as plain text.
 */
package com.bramerel.enhancer.image.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.PowerManager;

import com.bramerel.enhancer.image.ui.activity.NotifyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * JUnit makes a new instance for each test method, so these three handles are fetched again
     * for every test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    private final NotificationManager notifications = app.getSystemService(NotificationManager.class);

    /** receiver class name and hour of each exact alarm set. */
    private List<String> scheduled() {
        List<String> out = new ArrayList<>();
        // Alarms come back in the shadow's own order; the boot test relies on that order when it
        // reads get(0).
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // The trigger time is read in the default time zone, and minutes are not zero-padded,
            // so 21:00 becomes "21:0".
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            // Every alarm must lie in the future, so re-arming for today's already-passed hour
            // would fail here.
            assertTrue(alarm.getTriggerAtMs() > System.currentTimeMillis());
            // The receiver is read from the intent saved in the alarm's PendingIntent;
            // getShortClassName gives the package-relative form, such as
            // ".notify.Alarm9AMReceiver".
            out.add(shadowOf(alarm.operation).getSavedIntent().getComponent().getShortClassName() + "@" + time.get(Calendar.HOUR_OF_DAY) + ":" + time.get(Calendar.MINUTE));
        }
        return out;
    }

    @Test
    public void bootSetsTheNineOClockExactAlarmsAgain() {
        // A locked boot must schedule nothing; only the plain boot-completed action sets alarms.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_LOCKED_BOOT_COMPLETED));
        assertEquals(0, scheduled().size());
        // BootReceiver hands over to AlarmScheduler.schedule, the call Home makes.
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(List.of(".notify.Alarm9AMReceiver@9:0", ".notify.Alarm9PMReceiver@21:0"), scheduled());
        // The alarms must be allowed to fire while the device is idle (Doze).
        assertTrue(alarms.getScheduledAlarms().get(0).isAllowWhileIdle());
    }

    @Test
    public void receiversPostTheLockScreenNotificationAndSetTheNextAlarm() {
        // Screen on and unlocked: only the next alarm.
        new Alarm9AMReceiver().onReceive(app, new Intent());
        // The shadow PowerManager starts interactive, so this receiver posts nothing and only
        // re-arms.
        assertNull(shadowOf(notifications).getNotification(20001));
        assertEquals(List.of(".notify.Alarm9AMReceiver@9:0"), scheduled());

        // Turning the screen off is what makes the next receiver post the notification.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        new Alarm9PMReceiver().onReceive(app, new Intent());
        Notification notification = shadowOf(notifications).getNotification(20001);
        assertEquals("default1", notification.getChannelId());
        assertEquals(NotifyActivity.class.getName(), shadowOf(notification.fullScreenIntent).getSavedIntent().getComponent().getClassName());
        // This uses contains rather than equals because the 9 AM alarm set earlier is still in the
        // list.
        assertTrue(scheduled().contains(".notify.Alarm9PMReceiver@21:0"));

        new Alarm9AMReceiver().onReceive(app, new Intent());
        // Both receivers post under id 20001, so each post replaces the last and exactly one
        // notification remains.
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        // Each alarm's tap opens its own style, not the one of the notification before it.
        assertEquals("christmas", style());
        new Alarm9PMReceiver().onReceive(app, new Intent());
        assertEquals("enhancer", style());
    }

    /**
     * Reads the "style" extra from the full-screen intent of whatever notification 20001 currently
     * is.
     */
    private String style() {
        return shadowOf(shadowOf(notifications).getNotification(20001).fullScreenIntent).getSavedIntent().getStringExtra("style");
    }
}
