// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    /**
     * Values are typed Object here, not the SDK's AdapterStatus.
     */
    Map<String, Object> getAdapterStatusMap();
}
