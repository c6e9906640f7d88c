/*
 * Constraint for work whose required network type is 5, with a fixed reason of 7. From API 26 the
 * constraint is met only when the network is both connected and metered. Below API 26 only the
 * connected state is checked, and a warning is logged on every call. Example: a connected,
 * unmetered network on API 28 counts as constrained.
 */
package app.flow;

import android.os.Build;

import androidx.work.Logger;

import app.image.util.WorkSpec;

import runtime.Intrinsics;

import trackers.ConstraintTracker;

import work.constraints.NetworkState;

public final class NetworkMeteredController extends ConstraintController {
    public static final String TAG;
    public final int reason = 7;

    static {
        // The tag is built once, when the class initialises, and is reused by each warning below.
        String f = Logger.tagWithPrefix("NetworkMeteredCtrlr");
        Intrinsics.checkNotNullExpressionValue(f, "tagWithPrefix(\"NetworkMeteredCtrlr\")");
        TAG = f;
    }

    public NetworkMeteredController(ConstraintTracker tracker) {
        super(tracker);
        Intrinsics.checkNotNullParameter(tracker, "tracker");
    }

    @Override // app.flow.ConstraintController
    public final int getReason() {
        return this.reason;
    }

    @Override // app.flow.ConstraintController
    public final boolean appliesTo(WorkSpec workSpec) {
        if (workSpec.constraints.requiredNetworkType == 5) {
            return true;
        }
        return false;
    }

    @Override // app.flow.ConstraintController
    public final boolean isConstrained(Object value) {
        boolean z;
        NetworkState networkState = (NetworkState) value;
        Intrinsics.checkNotNullParameter(networkState, "value");
        // Before API 26 a connected unmetered network counts as met, because metering is not
        // checked there.
        if (Build.VERSION.SDK_INT >= 26) {
            if (!networkState.isConnected || !networkState.isMetered) {
                z = false;
            } else {
                z = true;
            }
        } else {
            Logger.get().a(TAG, "Metered network constraint is not supported before API 26, only checking for connected state.");
            z = networkState.isConnected;
        }
        if (!z) {
            return true;
        }
        return false;
    }
}
