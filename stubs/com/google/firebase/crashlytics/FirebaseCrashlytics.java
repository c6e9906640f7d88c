// Stand-in for Firebase Crashlytics (not served): the members the app calls; reports go to logcat.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    /**
     * Only the int overload exists here, while Crashlytics accepts more value types.
     */
    public void setCustomKey(String key, int value) {
        Log.d("Crashlytics", key + " = " + value);
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", "Non-fatal", throwable);
    }
}
