// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads;

public final class ResponseInfo {
    private final String responseId;

    ResponseInfo(String responseId) { this.responseId = responseId; }

    public String getResponseId() { return responseId; }
    /**
     * Fixed value here; the SDK reports the adapter that served the ad.
     */
    public String getMediationAdapterClassName() { return "com.google.ads.mediation.admob.AdMobAdapter"; }
}
