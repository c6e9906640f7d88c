// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads.mediation;

public interface MediationExtrasReceiver {
}
