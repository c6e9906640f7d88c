/*
 * Checks that FCMService passes a new push token to Adjust, which shows up under the Adjust log
 * tag. Also checks that a data message with adjust_purpose "uninstall detection" posts no
 * notification.
 */
package com.bramerel.enhancer.image.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class FCMServiceTest {
    @Test
    public void newTokenGoesToAdjustAndTheUninstallPayloadShowsNothing() {
        // setupService runs the service's creation, so it has a context before onNewToken is
        // called.
        FCMService service = Robolectric.setupService(FCMService.class);
        service.onNewToken("token-1");
        assertTrue(ShadowLog.getLogsForTag("Adjust").stream().anyMatch(log -> log.msg.contains("token-1")));

        Bundle data = new Bundle();
        data.putString("adjust_purpose", "uninstall detection");
        // The bundle becomes the message data; no notification is expected from this payload.
        service.onMessageReceived(new RemoteMessage(data));
        assertEquals(0, shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications().size());
    }
}
