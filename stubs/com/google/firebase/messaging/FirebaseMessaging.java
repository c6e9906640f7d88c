// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (firebase-messaging, not served): there is
// no push server, so the token task completes at once without a token.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

public final class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Succeeds with null, which FCM's token task never gives.
     */
    public Task<String> getToken() {
        return com.google.android.gms.tasks.Tasks.forResult(null);
    }
}
