package app.diagnostics;

import android.content.Context;

import androidx.lifecycle.z0_2;

import com.facebook.appevents.n_2;

import continuation.ImageSaveUtils;

import coroutinecontext.ContextElement;

import flow.MutableStateFlow;

import runtime.Intrinsics;

import stateflows.StateFlows;

import tracking.KeyTracker;

import trackers.KeyTrackers;

public final class ImagePairViewModel extends z0_2 {
    /**
     * Starts as null, so observers must handle having no pair before one is published.
     */
    public final MutableStateFlow pairState = StateFlows.of(null);

    public final void loadImages(Context context, int id1, int id2) {
        Intrinsics.checkNotNullParameter(context, "context");
        ContextElement element = new ContextElement(1);
        KeyTracker builder = KeyTrackers.current();
        // Both ids are tracked under fixed labels, left then right, before the load is started.
        builder.track(id1, "LeftImage");
        builder.track(id2, "RightImage");
        n_2.K(ImageSaveUtils.scopeOf((z0_2) this), element, null, new VectorImageCheck(id1, id2, context, this, null), 2);
    }
}
