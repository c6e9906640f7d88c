// Stand-in for the Mintegral (MBridge) ad SDK (not served): the consent call the app makes.
package com.mbridge.msdk.out;

import android.content.Context;
import android.util.Log;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {}

    public static MBridgeSDK getMBridgeSDK() {
        return SDK;
    }

    public static final class MBridgeSDK {
        public void setConsentStatus(Context context, int status) {
            Log.i("MBridgeSDK", "consent status " + status);
        }
    }
}
