// Stand-in for Firebase Cloud Messaging's FirebaseMessagingService (firebase-messaging, not served):
// a plain Service; no messages arrive except those a test hands to it.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class FirebaseMessagingService extends Service {
    public void onMessageReceived(RemoteMessage message) {}

    public void onNewToken(String token) {}

    /**
     * Null binder here, where Firebase's service returns one.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }
}
