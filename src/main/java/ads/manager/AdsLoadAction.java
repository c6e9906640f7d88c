/*
 * Keeps a context and a callback for a later call. When invoke runs, it asks AdsState.loader to
 * load ads, and it does nothing if no loader has been set.
 */
package ads.manager;

import android.content.Context;

import app.ads.AdEventListener;

import ads.AdPool;

import kotlin.jvm.internal.Intrinsics;

/**
 * Starts the splash pool's load. The context and callback are kept until invoke runs.
 */
public final class AdsLoadAction {
    public final Context context;
    public final AdEventListener callback;

    public AdsLoadAction(Context context, AdEventListener adEventListener) {
        this.context = context;
        this.callback = adEventListener;
    }

    public final void invoke() {
        AdPool adPool = AdsState.loader;
        if (adPool != null) {
            Context context = this.context;
            // Throws before any load starts if the constructor was given a null context.
            Intrinsics.checkNotNullExpressionValue(context, "context");
            // Always passes the same 25000L and 2, with a callback that may be null; what those
            // values mean is decided inside AdPool.
            adPool.loadAds(context, 25000L, 2, this.callback);
        }
    }
}
