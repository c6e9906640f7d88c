/*
 * Constraint for work whose required network type is 4, with a fixed reason of 7. The work is
 * constrained unless the network is connected and not roaming; for example, a connected but
 * roaming network counts as constrained.
 */
package app.flow;

import androidx.work.Logger;

import app.image.util.WorkSpec;

import runtime.Intrinsics;

import trackers.ConstraintTracker;

import work.constraints.NetworkState;

public final class NetworkNotRoamingController extends ConstraintController {
    public final int reason = 7;

    static {
        // The tag is only checked for null here and is not kept.
        Intrinsics.checkNotNullExpressionValue(Logger.tagWithPrefix("NetworkNotRoamingCtrlr"), "tagWithPrefix(\"NetworkNotRoamingCtrlr\")");
    }

    public NetworkNotRoamingController(ConstraintTracker tracker) {
        super(tracker);
        Intrinsics.checkNotNullParameter(tracker, "tracker");
    }

    @Override // app.flow.ConstraintController
    public final int getReason() {
        return this.reason;
    }

    @Override // app.flow.ConstraintController
    public final boolean appliesTo(WorkSpec workSpec) {
        if (workSpec.constraints.requiredNetworkType == 4) {
            return true;
        }
        return false;
    }

    @Override // app.flow.ConstraintController
    public final boolean isConstrained(Object value) {
        NetworkState networkState = (NetworkState) value;
        Intrinsics.checkNotNullParameter(networkState, "value");
        if (!networkState.isConnected || !networkState.isNotRoaming) {
            return true;
        }
        return false;
    }
}
