/*
 * Drives NotifyActivity under Robolectric, reading its labels, its view model and the intents it
 * starts from the activity's shadow. One test checks the time and date labels, waits for the view
 * model's pair state to become a DrawablePair, and checks that close finishes the activity. The
 * other checks that start goes to the permission screen while media access is missing, and to the
 * photo picker once READ_MEDIA_IMAGES is granted.
 */
package com.bramerel.enhancer.image.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.libs.selectphoto.ui.MatisseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

import imagepair.DrawablePair;

@RunWith(RobolectricTestRunner.class)
public class NotifyActivityTest {
    /**
     * Idling the main looper after setup runs work posted during creation, so views and observers
     * hold their first values before any assertion.
     */
    private NotifyActivity open() {
        NotifyActivity activity = Robolectric.buildActivity(NotifyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showsTimeDatePairAndCloses() throws Exception {
        NotifyActivity activity = open();
        // Both sides format the current time, so this check can fail if the minute turns between
        // the activity's setup and this line.
        assertEquals(new SimpleDateFormat("HH:mm").format(new Date()), ((TextView) activity.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(new SimpleDateFormat("EE, MMMM dd").format(new Date()), ((TextView) activity.findViewById(R.id.tv_date)).getText().toString());
        // The pair arrives asynchronously. This polls up to 50 rounds of 100 ms, about 5 seconds,
        // idling the looper each round so the posted value reaches pairState, and stops at the
        // first non-null value.
        for (int i = 0; i < 50 && activity.viewModel.pairState.getValue() == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.viewModel.pairState.getValue() instanceof DrawablePair);
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startOpensThePickerWithStorageAccessElseThePermissionScreen() {
        NotifyActivity activity = open();
        activity.findViewById(R.id.btn_start).performClick();
        // getNextStartedActivity removes the intent it returns, so the second click's intent below
        // is read fresh.
        Intent permission = shadowOf(activity).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), permission.getComponent().getClassName());
        assertEquals("Enhancer", permission.getStringExtra("type"));

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Shown over the lock screen; the start asks to dismiss it.
        shadowOf(activity.getSystemService(KeyguardManager.class)).setKeyguardLocked(true);
        activity.findViewById(R.id.btn_start).performClick();
        assertEquals(MatisseActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // On the granted path, opening the picker also finishes this activity.
        assertTrue(activity.isFinishing());
    }
}
