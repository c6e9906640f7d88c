/*
 * Turns ad paid events into FirebaseHolder.logPaidEvent calls, choosing a placement label from the
 * kind fixed at construction. The callback that carries response info first runs the base listener
 * and then logs for every kind. The plain callback logs only for kinds 1, 4, 5 and 6, and passes
 * null as the response info.
 */
package app.ads;

import analytics.FirebaseHolder;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import kotlin.jvm.internal.Intrinsics;

public final class AdValueLogger extends AdEventListener {
    /**
     * Selects the label in both callbacks. Unknown values fall to the default branches: for
     * example, 20 logs as OpenApp with info and logs nothing without it.
     */
    public final int kind;

    public AdValueLogger(int i) {
        this.kind = i;
    }

    @Override
    public final void onPaidEvent(AdValue value) {
        switch (this.kind) {
            case 1:
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("EnhancerBanner", "", value, null);
                break;
            // Kinds 4 and 5 both log as SaveBanner, so the logged event cannot tell them apart.
            case 4:
            case 5:
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("SaveBanner", "", value, null);
                break;
            case 6:
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("ShareBanner", "", value, null);
                break;
            // Every other kind, including 0, 2 and 3, only null-checks the value and logs nothing.
            default:
                Intrinsics.checkNotNullParameter(value, "value");
                break;
        }
    }

    @Override
    public final void onPaidEventWithInfo(AdValue value, ResponseInfo responseInfo) {
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(value, "value");
                // The base listener runs before logging in every branch, so its work is already
                // done even if the logging call then throws.
                super.onPaidEventWithInfo(value, responseInfo);
                FirebaseHolder.logPaidEvent("OpenApp", "", value, responseInfo);
                break;
            case 1:
                Intrinsics.checkNotNullParameter(value, "value");
                super.onPaidEventWithInfo(value, responseInfo);
                FirebaseHolder.logPaidEvent("EnhancerBanner", "", value, responseInfo);
                break;
            case 2:
                Intrinsics.checkNotNullParameter(value, "value");
                super.onPaidEventWithInfo(value, responseInfo);
                FirebaseHolder.logPaidEvent("RewardSave", "", value, responseInfo);
                break;
            case 3:
                Intrinsics.checkNotNullParameter(value, "value");
                super.onPaidEventWithInfo(value, responseInfo);
                FirebaseHolder.logPaidEvent("RewardCreate", "", value, responseInfo);
                break;
            case 4:
            case 5:
                Intrinsics.checkNotNullParameter(value, "value");
                super.onPaidEventWithInfo(value, responseInfo);
                FirebaseHolder.logPaidEvent("SaveBanner", "", value, responseInfo);
                break;
            case 6:
                Intrinsics.checkNotNullParameter(value, "value");
                super.onPaidEventWithInfo(value, responseInfo);
                FirebaseHolder.logPaidEvent("ShareBanner", "", value, responseInfo);
                break;
            // Kinds 7 through 12 reuse the RewardCreate label of kind 3.
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                Intrinsics.checkNotNullParameter(value, "value");
                super.onPaidEventWithInfo(value, responseInfo);
                FirebaseHolder.logPaidEvent("RewardCreate", "", value, responseInfo);
                break;
            // Any other kind, whether negative or above 12, is logged as OpenApp, the same as kind
            // 0.
            default:
                Intrinsics.checkNotNullParameter(value, "value");
                super.onPaidEventWithInfo(value, responseInfo);
                FirebaseHolder.logPaidEvent("OpenApp", "", value, responseInfo);
                break;
        }
    }
}
