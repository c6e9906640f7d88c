/*
 * Collects Google Mobile Ads query signals for a placement. It builds a plain AdRequest, maps the
 * AdType to an AdFormat, and asks QueryInfo.generate to report to a ScarSignalCallback that wraps
 * a QueryInfoHandler. Requests without a placement id are not supported: they record an error
 * message and count down the shared group right away.
 */
package privoria;

import android.content.Context;

import androidx.appcompat.app.i_2;
import androidx.lifecycle.c0_2;

import adtypes.AdType;

import com.google.android.gms.ads.AdFormat;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.query.QueryInfo;
import com.google.android.gms.ads.query.QueryInfoGenerationCallback;

import results.SignalResult;

import signals.QueryInfoHandler;
import signals.SignalCollector;

public final class ScarSignalLoader extends SignalCollector {
    public final c0_2 lifecycleOwner;

    public ScarSignalLoader(c0_2 lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    @Override
    public final void collectSignal(Context context, String placementId, AdType format, i_2 lockingExecutor, SignalResult signals) {
        AdRequest request = new AdRequest.Builder().build();
        QueryInfoGenerationCallback callback = new ScarSignalCallback(placementId, new QueryInfoHandler(lockingExecutor, lifecycleOwner, signals), 0);
        // Mapping by ordinal: 0 gives INTERSTITIAL, 1 gives REWARDED, and 2 or any higher ordinal
        // gives BANNER, so reordering AdType changes which format is requested.
        int ordinal = format.ordinal();
        AdFormat adFormat;
        if (ordinal != 0) {
            if (ordinal != 1) {
                if (ordinal != 2) {
                    adFormat = AdFormat.BANNER;
                } else {
                    adFormat = AdFormat.BANNER;
                }
            } else {
                adFormat = AdFormat.REWARDED;
            }
        } else {
            adFormat = AdFormat.INTERSTITIAL;
        }
        QueryInfo.generate(context, adFormat, request, callback);
    }

    @Override
    public final void collectSignalWithoutPlacement(Context context, AdType format, i_2 lockingExecutor, SignalResult signals) {
        // The message is stored before the countdown, so the completion Runnable, if it runs,
        // already sees the error.
        signals.errorMessage = String.format("Operation Not supported: %s.", "GMA v2000 - SCAR signal retrieval without a placementId not relevant");
        // one pending request fewer; run the completion once none remain
        synchronized(lockingExecutor) {
            if (--lockingExecutor.b <= 0) {
                Runnable runnable;
                if ((runnable = (Runnable) lockingExecutor.c) != null) {
                    runnable.run();
                }
            }
        }
    }
}
