// Stand-in for the Mintegral SDK (not served): the consent call only.
package com.mbridge.msdk.out;

import android.content.Context;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK SDK = new MBridgeSDK();

    private MBridgeSDKFactory() {}

    public static MBridgeSDK getMBridgeSDK() { return SDK; }

    public static final class MBridgeSDK {
        /**
         * Empty, so the status is dropped, while the SDK records it.
         */
        public void setConsentStatus(Context context, int status) {}
    }
}
