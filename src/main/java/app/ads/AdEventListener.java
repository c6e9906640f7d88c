/*
 * Callback set for ad events: loads, load and show failures, opens, clicks, impressions,
 * dismissal, the end of a show attempt and paid events. Every method body is empty apart from
 * non-null checks on its parameters, so a subclass overrides only the events it needs. A null
 * argument that reaches one of these base bodies makes Intrinsics throw, with the checked name in
 * the message.
 */
package app.ads;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.internal.Intrinsics;

public abstract class AdEventListener {
    public void onAdClicked(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
    }

    public void onAdDismissed() {
    }

    /** The show attempt is over, whether the ad showed or failed to show. */
    public void onShowAttemptFinished() {
    }

    /**
     * The names checked here are "adUnitId" and "error", so a null AdError is reported under the
     * name error, not adError.
     */
    public void onAdFailedToLoad(String adUnitId, AdError adError) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(adError, "error");
    }

    public void onAdFailedToShow(String adUnitId, AdError adError) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(adError, "error");
    }

    public void onAdImpression(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
    }

    public void onAdLoaded(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
    }

    public void onAdOpened(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
    }

    public void onPaidEvent(AdValue adValue) {
        Intrinsics.checkNotNullParameter(adValue, "value");
    }

    public void onPaidEventWithInfo(AdValue adValue, ResponseInfo responseInfo) {
        Intrinsics.checkNotNullParameter(adValue, "value");
        Intrinsics.checkNotNullParameter(responseInfo, "info");
    }
}
