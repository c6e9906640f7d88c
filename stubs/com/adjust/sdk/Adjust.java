// Stand-in for the Adjust SDK (not served): the members the app calls; what it tracks goes to logcat.
package com.adjust.sdk;

import android.content.Context;
import android.util.Log;

public final class Adjust {
    private Adjust() {}

    public static void trackThirdPartySharing(AdjustThirdPartySharing thirdPartySharing) {
        Log.i("Adjust", "third-party sharing " + thirdPartySharing.granularOptions);
    }

    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", "event " + event.eventToken + " " + event.revenue + " " + event.currency);
    }

    public static void trackPlayStoreSubscription(AdjustPlayStoreSubscription subscription) {
        Log.i("Adjust", "subscription " + subscription.sku + " " + subscription.orderId);
    }

    public static void setPushToken(String token, Context context) {
        Log.i("Adjust", "push token " + token);
    }
}
