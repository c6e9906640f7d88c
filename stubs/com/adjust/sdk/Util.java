// Stand-in for the Adjust SDK (not served): recognises Adjust's uninstall-detection push.
package com.adjust.sdk;

import java.util.Map;

public final class Util {
    private Util() {}

    public static boolean isAdjustUninstallDetectionPayload(Map<String, String> payload) {
        return payload != null && payload.size() == 1 && "adjust_purpose".equals(payload.keySet().iterator().next())
                && "uninstall detection".equals(payload.get("adjust_purpose"));
    }
}
