/*
 * Covers MainActivity, the home screen: its open counters, the rate dialog, the tip overlay, the
 * tool buttons' storage-permission path, and the buttons for settings and the paywall. It also
 * covers the notification permission that sets the daily alarms, or asks for the exact-alarm right
 * first. setUp grants POST_NOTIFICATIONS and allows exact alarms, so only the last test meets
 * those prompts. open() sets the activity up and idles the main looper so dialogs posted at start
 * already exist. answerPermissionRequest is shared, package-visible, for answering whatever the
 * activity asked the system for.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bramerel.enhancer.image.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;

import com.bramerel.enhancer.image.libs.selectphoto.internal.entity.PickerSettings;

import app.prefs.AppPrefs;
import model.EntryPoint;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private Application app;

    /** Lets the 500 ms counter tasks (a java.util.Timer thread) fire before the next test's settings. */
    @org.junit.After
    public void waitForCounterTasks() throws InterruptedException {
        // 600 ms is longer than the 500 ms delay, so a pending counter task has fired before the
        // next test starts.
        Thread.sleep(600);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // With this grant and exact alarms allowed, open() does not stop on either prompt in most
        // tests.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        ShadowAlarmManager.setCanScheduleExactAlarms(true);
    }

    private SharedPreferences prefs() {
        return AppPrefs.getPreferences();
    }

    private MainActivity open() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling runs work posted during start, such as showing RateDialog.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Dialog rateDialog(MainActivity activity) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("RateDialog");
        // Fails the test when no rate dialog was shown.
        assertNotNull(fragment);
        return fragment.getDialog();
    }

    /** Answers the pending system permission request with the given grant. */
    static void answerPermissionRequest(Application app, Activity activity, boolean granted) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // One result per requested permission, all set to the same grant or denial.
        int[] results = new int[request.requestedPermissions.length];
        java.util.Arrays.fill(results, granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The grant is recorded in the shadow before the callback, so permission checks made
        // inside the callback already see it.
        if (granted) shadowOf(app).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    @Test
    public void homeOpensWithItsCountersTheRateDialogAndNoProForPremium() {
        // Starting at 4, this open raises open_app_counter to 5, and the rate dialog shows. The
        // home counter starts at 1. Premium hides the pro button.
        prefs().edit().putInt("open_app_counter", 4).putBoolean("is_premium", true).commit();
        MainActivity activity = open();
        assertEquals(5, prefs().getInt("open_app_counter", 0));
        assertEquals(1, AppPrefs.getOpenHomeCounter());
        assertNotNull(rateDialog(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.btn_pro).getVisibility());
    }

    @Test
    public void tipOverlayShowsOnceOnALaterResumeAndItsTapClosesIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View guide = activity.findViewById(R.id.view_guide);
        assertEquals(View.GONE, guide.getVisibility());
        // The overlay stays hidden on the first resume and shows on the second one, which also
        // saves is_tip_home.
        controller.pause().resume();
        assertEquals(View.VISIBLE, guide.getVisibility());
        assertTrue(prefs().getBoolean("is_tip_home", false));
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_tip).getVisibility());
    }

    @Test
    public void rateDialogSendsLowRatingsToFeedbackAndHighOnesToTheStore() {
        prefs().edit().putInt("open_app_counter", 4).commit();
        MainActivity low = open();
        Dialog dialog = rateDialog(low);
        // Three stars lead to FeedbackActivity.
        dialog.findViewById(R.id.star3).performClick();
        dialog.findViewById(R.id.btn_submit).performClick();
        assertEquals(FeedbackActivity.class.getName(), shadowOf(low).getNextStartedActivity().getComponent().getClassName());

        // The counter is set back to 4 because the previous open raised it.
        prefs().edit().putInt("open_app_counter", 4).commit();
        MainActivity high = open();
        // Submitting without tapping a star opens the store page for this package.
        rateDialog(high).findViewById(R.id.btn_submit).performClick();
        Intent store = shadowOf(high).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=" + app.getPackageName()));
    }

    @Test
    public void toolButtonsAskForStorageThenOpenPermissionTipOrPicker() {
        MainActivity denied = open();
        denied.findViewById(R.id.btn_colorize).performClick();
        // Denying storage access sends the tool's type to PermissionActivity.
        answerPermissionRequest(app, denied, false);
        Intent permission = shadowOf(denied).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals("Colorize", permission.getStringExtra("type"));

        MainActivity first = open();
        first.findViewById(R.id.btn_dehaze).performClick();
        // Granting it on this first use opens TipActivity with the type and isBack false.
        answerPermissionRequest(app, first, true);
        Intent tip = shadowOf(first).getNextStartedActivity();
        assertEquals(TipActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("Dehaze", tip.getStringExtra("type"));
        assertFalse(tip.getBooleanExtra("isBack", true));

        MainActivity granted = open();
        // The permission is already granted in the shadow, so the tap goes straight to the photo
        // picker, and the type is kept in the PickerSettings singleton.
        granted.findViewById(R.id.btn_removeBg).performClick();
        Intent picker = shadowOf(granted).getNextStartedActivity();
        assertEquals("com.bramerel.enhancer.image.libs.selectphoto.ui.MatisseActivity", picker.getComponent().getClassName());
        assertEquals("rmbg", PickerSettings.InstanceHolder.INSTANCE.type);
    }

    @Test
    public void settingsAndProButtonsOpenTheirScreens() {
        MainActivity activity = open();
        activity.findViewById(R.id.btn_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.btn_pro).performClick();
        Intent pro = shadowOf(activity).getNextStartedActivity();
        assertEquals(IAPActivity.class.getName(), pro.getComponent().getClassName());
        assertEquals(EntryPoint.HOME, pro.getSerializableExtra("iap_from"));
        assertTrue(pro.getBooleanExtra("back_action", false));
        // After opening and these two taps, the home counter is expected to be 3.
        assertEquals(3, AppPrefs.getOpenHomeCounter());
    }

    @Test
    public void notificationGrantSetsTheDailyAlarmsOrAsksForTheExactAlarmRight() {
        // With notifications denied beforehand, opening asks for POST_NOTIFICATIONS.
        shadowOf(app).denyPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = open();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        answerPermissionRequest(app, activity, true);
        android.app.AlarmManager alarms = app.getSystemService(android.app.AlarmManager.class);
        // Granting sets both daily alarms and enables BootReceiver, so the alarms can be set again
        // after a reboot.
        assertEquals(2, shadowOf(alarms).getScheduledAlarms().size());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, app.getPackageManager().getComponentEnabledSetting(
                new android.content.ComponentName(app, com.bramerel.enhancer.image.notify.BootReceiver.class)));

        // Without the exact-alarm right, PermissionDialog appears, and its continue button opens
        // the system screen to request that right.
        ShadowAlarmManager.setCanScheduleExactAlarms(false);
        MainActivity noRight = open();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) noRight.getSupportFragmentManager().findFragmentByTag("PermissionDialog");
        dialog.getDialog().findViewById(R.id.btn_continue).performClick();
        assertEquals(android.provider.Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(noRight).getNextStartedActivity().getAction());
    }
}
