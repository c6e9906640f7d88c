/*
 * Forwards each ad callback to an optional delegate listener, and on some callbacks also updates
 * the static fields of AdsState. Opening and both failure callbacks close AdsState.loadingDialog.
 * Opening also starts the delay coroutine on the shared scope. A load failure sets hasFailed and
 * pushes FAIL into the shared state flow, a show failure cancels the load job, and an impression
 * cancels both the load and show jobs. When the delegate is null, the shared-state work still runs
 * and only the forwarding is skipped.
 */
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

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class AdListenerWrapper extends AdEventListener {
    /**
     * May be null; each callback reads it into a local and checks it before forwarding.
     */
    public final AdEventListener delegate;
    public final Context context;

    public AdListenerWrapper(Context context,AdEventListener adEventListener) {
        this.delegate = adEventListener;
        this.context = context;
    }

    @Override
    public final void onAdLoaded(String adUnitId) {
        // Throws at once on a null ad unit id, so the delegate is never called with null.
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdLoaded(adUnitId);
        }
    }

    @Override
    public final void onAdOpened(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        // Any exception from dismiss is printed and swallowed, so the delay launch and the forward
        // below still run.
        try {
            Log.e("@@@XXX", "adShown loadingDialog = " + AdsState.loadingDialog);
            Dialog dialog = AdsState.loadingDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Started before the delegate is told of the opening, on the shared scope, so it is not
        // tied to any screen's lifetime.
        AdDelayCoroutineKt.launchAdDelay(AdsState.scope, 0);
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdOpened(adUnitId);
        }
    }

    @Override
    public final void onAdFailedToLoad(String adUnitId, AdError adError) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(adError, "error");
        // Set before forwarding, so a delegate that reads AdsState.hasFailed already sees true.
        AdsState.hasFailed = true;
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdFailedToLoad(adUnitId, adError);
        }
        // Written after the delegate returns, so flow collectors learn of the failure only after
        // it. A MutableStateFlow drops a value equal to the current one, so a second failure while
        // the state is already FAIL does not notify collectors again.
        AdsState.state.setValue(LoadState.FAIL);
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
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(error, "error");
        Job job = AdsState.loadJob;
        // Unlike a load failure, this leaves state unchanged; the pending load job is cancelled and
        // the loading dialog closed.
        if (job != null) {
            job.cancel(null);
        }
        // Both failure paths set this flag, but only the load path above also changes the state
        // flow.
        AdsState.hasFailed = true;
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdFailedToShow(adUnitId, error);
        }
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
    public final void onAdClicked(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdClicked(adUnitId);
        }
    }

    @Override
    public final void onPaidEventWithInfo(AdValue value, ResponseInfo info) {
        // Only value is checked; info may be null and is passed on as is.
        Intrinsics.checkNotNullParameter(value, "value");
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onPaidEventWithInfo(value, info);
        }
    }

    @Override
    public final void onAdImpression(String adUnitId) {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        // Cancelling a job that has already finished has no effect, and neither job field is
        // cleared, so the stale references remain in AdsState.
        Job loadJob = AdsState.loadJob;
        if (loadJob != null) {
            loadJob.cancel(null);
        }
        Job showJob = AdsState.showJob;
        if (showJob != null) {
            showJob.cancel(null);
        }
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdImpression(adUnitId);
        }
    }

    @Override
    public final void onAdDismissed() {
        // Dismissal changes no shared state; it only forwards.
        AdEventListener adEventListener = this.delegate;
        if (adEventListener != null) {
            adEventListener.onAdDismissed();
        }
    }
}
