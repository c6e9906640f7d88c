// Stand-in for the Adjust SDK (not served): third-party sharing options, kept per partner.
package com.adjust.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * Unlike Adjust's class, this stub has no partner sharing settings.
 */
public class AdjustThirdPartySharing {
    final Boolean isEnabled;
    final Map<String, Map<String, String>> granularOptions = new HashMap<>();

    public AdjustThirdPartySharing(Boolean isEnabled) {
        this.isEnabled = isEnabled;
    }

    public void addGranularOption(String partnerName, String key, String value) {
        Map<String, String> options = granularOptions.get(partnerName);
        if (options == null) {
            options = new HashMap<>();
            granularOptions.put(partnerName, options);
        }
        options.put(key, value);
    }
}
