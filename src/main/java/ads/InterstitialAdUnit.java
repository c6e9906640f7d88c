package ads;

import android.content.Context;
import android.util.Log;

import com.facebook.appevents.n_2;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import app.ads.AdEventListener;
import app.ads.AdState;
import app.ads.SingleAdLoader;

import contexts.TargetContext;

import coroutine.CoroutineDispatchers;
import coroutine.SuspendedCall;

import handlers.IndexedAction;

import markers.SuspendMarker;

import runtime.SuspendSupport;

import suspension.Resumable;

import workers.BackgroundDispatcher;

/**
 * Keeps its own adUnitId alongside the one passed to super. The logTag only labels log messages.
 */
public final class InterstitialAdUnit extends SingleAdLoader {
    public final String adUnitId;
    public final String logTag;

    public InterstitialAdUnit(String adUnitId, String logTag) {
        super(adUnitId);
        this.adUnitId = adUnitId;
        this.logTag = logTag;
    }

    /**
     * Wraps the callback-based InterstitialAd.load in a cancellable suspended call.
     * InterstitialLoadCallback receives the call and the request token to complete it. Cancelling
     * the call runs an IndexedAction on this unit.
     */
    public static final Object loadInterstitial(int requestToken, Context activity, AdEventListener eventListener, InterstitialAdUnit interstitialAdUnit, Resumable continuation) {
        Object result;
        SuspendedCall call = new SuspendedCall(1, SuspendSupport.intercepted(continuation));
        call.initCancellability();
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(activity, interstitialAdUnit.adUnitId, adRequest, new InterstitialLoadCallback(interstitialAdUnit, requestToken, eventListener, call));
        call.invokeOnCancellation(new IndexedAction(interstitialAdUnit, 8));
        Object s = call.getResult();
        result = SuspendMarker.COROUTINE_SUSPENDED;
        return s;
    }

    public Object loadAd(Context context, long timeoutMillis, int requestToken, AdEventListener adEventListener, Resumable continuation) {
        Log.i("ads_IntersAdUnit", "loadAd " + this.logTag);
        // When no load is needed, the method returns TRUE at once and leaves the state and the
        // listener untouched.
        if (!shouldLoad()) {
            Log.i("ads_IntersAdUnit", "loadAd: " + this.logTag + " doesn't need to be loaded");
            return Boolean.TRUE;
        }
        Log.i("ads_IntersAdUnit", "loadAd: " + this.logTag + " loading");
        // The state is set to Loading on the calling thread, before the coroutine starts.
        this.mutableState.setValue(AdState.Loading);
        BackgroundDispatcher backgroundDispatcher = CoroutineDispatchers.backgroundDispatcher;
        // The actual load, bounded by timeoutMillis, runs in LoadInterstitialCoroutine on
        // TargetContext.dispatcher.
        return n_2.j0(continuation, TargetContext.dispatcher, new LoadInterstitialCoroutine(requestToken, timeoutMillis, context, adEventListener, this, null));
    }
}
