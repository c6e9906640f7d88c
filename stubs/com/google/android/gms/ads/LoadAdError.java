// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }

    /**
     * Always null here; the SDK can return the info of the failed response.
     */
    public ResponseInfo getResponseInfo() { return null; }
}
