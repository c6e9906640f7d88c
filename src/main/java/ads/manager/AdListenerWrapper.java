package ads.manager;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import app.ads.AdEventListener;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;

import jk.q1_2;
import jk.y1_2;

/**
 * Wraps a listener that may be null. Each callback forwards to it only when it is set, next to the
 * shared-state effects below.
 */
public final class AdListenerWrapper extends AdEventListener {
    public final AdEventListener delegate;
    public final Context context;

    public AdListenerWrapper(Context context,AdEventListener adEventListener) {
        this.delegate = adEventListener;
        this.context = context;
    }

    @Override
    public final void onAdLoaded(String adUnitId) {
        hh.h_2.j(adUnitId, "adUnitId");
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdLoaded(adUnitId);
        }
    }

    @Override
    public final void onAdOpened(String adUnitId) {
        hh.h_2.j(adUnitId, "adUnitId");
        try {
            Log.e("@@@XXX", "adShown loadingDialog = " + AdsState.loadingDialog);
            Dialog dialog = AdsState.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the dialog step even when dismissing threw, because that exception is caught
        // above.
        com.facebook.appevents.n_2.K(AdsState.scope, null, null, new AdDelayCoroutine(0, null), 3);
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdOpened(adUnitId);
        }
    }

    @Override
    public final void onAdFailedToLoad(String adUnitId, AdError adError) {
        hh.h_2.j(adUnitId, "adUnitId");
        hh.h_2.j(adError, "error");
        // The delegate hears about the failure before state becomes FAIL and before the dialog
        // closes, so it still sees the old state.
        AdsState.hasFailed = true;
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdFailedToLoad(adUnitId, adError);
        }
        AdsState.state.i(LoadState.FAIL);
        try {
            Dialog dialog = AdsState.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onAdFailedToShow(String adUnitId, AdError error) {
        hh.h_2.j(adUnitId, "adUnitId");
        hh.h_2.j(error, "error");
        y1_2 job = AdsState.loadJob;
        // Unlike a load failure, this leaves state and the loading dialog unchanged.
        AdsState.hasFailed = true;
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdFailedToShow(adUnitId, error);
        }
    }

    @Override
    public final void onAdClicked(String adUnitId) {
        hh.h_2.j(adUnitId, "adUnitId");
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdClicked(adUnitId);
        }
    }

    @Override
    public final void onPaidEventWithInfo(AdValue value, ResponseInfo info) {
        // Only value is checked. info is forwarded without a check.
        hh.h_2.j(value, "value");
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onPaidEventWithInfo(value, info);
        }
    }

    @Override
    public final void onAdImpression(String adUnitId) {
        hh.h_2.j(adUnitId, "adUnitId");
        // m2.d_2 runs on the main thread one second later, whatever thread this callback came
        // from.
        new Handler(Looper.getMainLooper()).postDelayed(new m2.d_2(context, 2), 1000L);
        q1_2 job = AdsState.loadJob;
        // Either job may be unset, and unset jobs are skipped.
        if (job != null) {
            job.a(null);
        }
        q1_2 job2 = AdsState.showJob;
        if (job2 != null) {
            job2.a(null);
        }
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdImpression(adUnitId);
        }
    }

    @Override
    public final void onAdDismissed() {
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdDismissed();
        }
    }
}
