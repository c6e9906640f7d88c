/*
 * Reacts to native-ad events for one placement, chosen by kind. Clicks suppress the next app-open
 * resume ad, and an OB click also stores a flag in shared preferences. Show failures go to the
 * error log with the alias and the error's domain, code and message. Paid events are sent to the
 * analytics holder with a fixed placement name and unit id for each kind, either with or without
 * the ad's ResponseInfo.
 */
package app.ads;

import android.content.SharedPreferences;
import android.util.Log;

import com.fenvano.ads.openapp.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import analytics.FirebaseHolder;
import app.prefs.AppPrefs;
import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;

/**
 * Per-placement listener for native ads. kind picks the placement: 0 finalizing art, 1 home, 2
 * language, and any other value the onboarding (OB) placement. Its paid events are logged under
 * that placement's name, so kind must match the unit it is attached to.
 */
public final class NativeAdListener extends AdEventListener {
    /**
     * Appears only in the show-failure log line. Paid events use fixed names from the switch
     * instead, so changing the alias does not change how revenue is logged.
     */
    public final String alias;

    /**
     * No range check is made: negative values and values above 2 both land in the default OB
     * branch of every switch.
     */
    public final int kind;

    /**
     * Stores both values as given; AdPools passes each unit's own name as the alias.
     */
    public NativeAdListener(String alias, int kind) {
        this.kind = kind;
        this.alias = alias;
    }

    /**
     * A click leaves the app, so the next return shows no app-open ad. Cases 0 to 2 do the same
     * thing. Only the default (OB) case also records that an OB ad was clicked.
     */
    @Override
    public void onAdClicked(String adUnitId) {
        // adUnitId is only null-checked and never used, so every unit served by one listener is
        // handled the same way.
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                AppOpenManager.disableAppOpenResumeOnce();
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                AppOpenManager.disableAppOpenResumeOnce();
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                AppOpenManager.disableAppOpenResumeOnce();
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                AppOpenManager.disableAppOpenResumeOnce();
                // apply() writes to disk asynchronously.
                SharedPreferences sharedPreferences = AppPrefs.preferences;
                // Preferences must be set before an OB click arrives. If they are not, the click
                // has already disabled app-open resume, but it then throws instead of saving the
                // flag.
                if (sharedPreferences != null) {
                    SharedPreferences.Editor edit = sharedPreferences.edit();
                    Intrinsics.checkNotNull(edit);
                    // The flag is only ever set to true here. Nothing in this listener clears it,
                    // so it stays set for later clicks.
                    edit.putBoolean("already_click_ob_ads", true);
                    edit.apply();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("preferences");
                    throw null;
                }
            }
        }
    }

    @Override
    public void onAdFailedToShow(String adUnitId, AdError error) {
        switch (kind) {
            case 0: {
                String str = this.alias;
                Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                Intrinsics.checkNotNullParameter(error, "error");
                // The copy keeps all four arguments, and each one fills its matching placeholder
                // in order.
                String format = String.format("alias: %s ,domain: %s, code: %d, message: %s", Arrays.copyOf(new Object[]{str, error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()}, 4));
                Intrinsics.checkNotNullExpressionValue(format, "format(...)");
                Log.e("@@@XXX", format);
                return;
            }
            case 1: {
                String str2 = this.alias;
                Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                Intrinsics.checkNotNullParameter(error, "error");
                String format2 = String.format("alias: %s ,domain: %s, code: %d, message: %s", Arrays.copyOf(new Object[]{str2, error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()}, 4));
                Intrinsics.checkNotNullExpressionValue(format2, "format(...)");
                Log.e("@@@XXX", format2);
                return;
            }
            case 2: {
                String str3 = this.alias;
                Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                Intrinsics.checkNotNullParameter(error, "error");
                String format3 = String.format("alias: %s ,domain: %s, code: %d, message: %s", Arrays.copyOf(new Object[]{str3, error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()}, 4));
                Intrinsics.checkNotNullExpressionValue(format3, "format(...)");
                Log.e("@@@XXX", format3);
                return;
            }
            default: {
                String str4 = this.alias;
                Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
                Intrinsics.checkNotNullParameter(error, "error");
                String format4 = String.format("alias: %s ,domain: %s, code: %d, message: %s", Arrays.copyOf(new Object[]{str4, error.getDomain(), Integer.valueOf(error.getCode()), error.getMessage()}, 4));
                Intrinsics.checkNotNullExpressionValue(format4, "format(...)");
                Log.e("@@@XXX", format4);
                return;
            }
        }
    }

    /**
     * The placement name and unit id here must stay in step with the switch in
     * onPaidEventWithInfo. The only difference is that this variant passes a null ResponseInfo.
     */
    @Override
    public void onPaidEvent(AdValue value) {
        // Names and ids are fixed per kind rather than taken from alias. A kind 1 listener
        // attached to the language unit would therefore log its revenue as NativeHome.
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("NativeFinalizingArt", "YOUR_NATIVE_FINALIZING_ART_AD_UNIT_ID", value, null);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("NativeHome", "YOUR_NATIVE_HOME_AD_UNIT_ID", value, null);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("NativeLanguage", "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID", value, null);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("NativeOB", "YOUR_NATIVE_OB_AD_UNIT_ID", value, null);
                return;
            }
        }
    }

    /**
     * responseInfo is passed on unchecked and may be null. Only value must be non-null; otherwise
     * checkNotNullParameter throws before anything is logged.
     */
    @Override
    public void onPaidEventWithInfo(AdValue value, ResponseInfo responseInfo) {
        switch (kind) {
            case 0: {
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("NativeFinalizingArt", "YOUR_NATIVE_FINALIZING_ART_AD_UNIT_ID", value, responseInfo);
                return;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("NativeHome", "YOUR_NATIVE_HOME_AD_UNIT_ID", value, responseInfo);
                return;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("NativeLanguage", "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID", value, responseInfo);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter(value, "value");
                FirebaseHolder.logPaidEvent("NativeOB", "YOUR_NATIVE_OB_AD_UNIT_ID", value, responseInfo);
                return;
            }
        }
    }
}
