/*
 * Answers one InterstitialAd.load request for an interstitial unit. It logs under the unit's tag,
 * tells the optional listener, and then hands the result to onResult: the loaded ad on success,
 * null on failure. The listener always hears first, before onResult.
 */
package ads;

import android.util.Log;

import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import app.ads.AdEventListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Answers one InterstitialAd.load of a unit: tells the optional listener and hands the ad, or null
 * on failure, to the waiting load.
 */
public final class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    public final InterstitialAdUnit unit;
    public final AdEventListener listener;
    /**
     * Called exactly once per SDK answer, and the null on failure is what lets a retry loop try
     * again.
     */
    public final Function1<Object, Unit> onResult;

    public InterstitialLoadCallback(InterstitialAdUnit unit, AdEventListener listener, Function1<Object, Unit> onResult) {
        this.unit = unit;
        this.listener = listener;
        this.onResult = onResult;
    }

    @Override
    public void onAdLoaded(InterstitialAd interstitialAd) {
        Log.i("ads_IntersAdUnit", unit.logTag + " onAdLoaded");
        if (listener != null) {
            listener.onAdLoaded(unit.adUnitId);
        }
        // The listener hears onAdLoaded before the waiting load receives the ad.
        onResult.invoke(interstitialAd);
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Log.i("ads_IntersAdUnit", unit.logTag + " onAdFailedToLoad: " + loadAdError.getMessage());
        if (listener != null) {
            listener.onAdFailedToLoad(unit.adUnitId, loadAdError);
        }
        onResult.invoke(null);
    }
}
