/*
 * Loads one Google Mobile Ads interstitial per startLoad call, sending a default request for the
 * stored unit id. It hands the result to InterstitialLoadCallback, which reports to the listener
 * and onResult.
 */
package ads;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdEventListener;
import app.ads.SingleAdLoader;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class InterstitialAdUnit extends SingleAdLoader {
    public final String adUnitId;
    public final String logTag;

    public InterstitialAdUnit(String adUnitId, String logTag) {
        // The id goes to the superclass and is also kept here, because startLoad passes it to
        // InterstitialAd.load.
        super(adUnitId);
        this.adUnitId = adUnitId;
        this.logTag = logTag;
    }

    /**
     * One InterstitialAd.load; InterstitialLoadCallback tells the listener and hands the ad (or
     * null) to onResult.
     */
    @Override
    public void startLoad(Context context, AdEventListener eventListener, Function1<Object, Unit> onResult) {
        // The log tag is fixed, so logTag only sets the message text.
        Log.i("ads_IntersAdUnit", "loadAd: " + this.logTag + " loading");
        // The request is built with no extras or targeting.
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(context, this.adUnitId, adRequest, new InterstitialLoadCallback(this, eventListener, onResult));
    }
}
