/*
 * One controller that covers several constraints, chosen by kind. Kind 0 reads requiresCharging,
 * kind 1 requiresBatteryNotLow, kind 2 required network type 2, kind 3 network type 3 (or 6 from
 * API 30), and any other kind requiresStorageNotLow. Kinds 0, 1 and the rest take a Boolean
 * tracked value and are constrained when it is false. Kinds 2 and 3 take a NetworkState, which
 * matchesNetworkState checks against that kind's rule.
 */
package app.flow;

import android.os.Build;

import app.image.util.WorkSpec;

import runtime.Intrinsics;

import trackers.BatteryNotLowTracker;
import trackers.ConstraintTracker;

import work.constraints.NetworkState;

public final class NetworkController extends ConstraintController {
    public final int kind;
    public final int reason;

    /**
     * Builds kind 1 with reason 5; the general constructor maps kind 1 to reason 6.
     */
    public NetworkController(BatteryNotLowTracker tracker) {
        super(tracker);
        this.kind = 1;
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.reason = 5;
    }

    public NetworkController(ConstraintTracker tracker, int value) {
        super(tracker);
        this.kind = value;
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        // Reason by kind: 2 and 3 give 7, 4 gives 9, and every other value, 0 and 1 included,
        // gives 6.
        switch (value) {
            case 2:
                this.reason = 7;
                return;
            case 3:
                this.reason = 7;
                return;
            case 4:
                this.reason = 9;
                return;
            default:
                this.reason = 6;
                return;
        }
    }

    @Override // app.flow.ConstraintController
    public final int getReason() {
        return this.reason;
    }

    @Override // app.flow.ConstraintController
    public final boolean appliesTo(WorkSpec workSpec) {
        switch (this.kind) {
            case 0:
                return workSpec.constraints.requiresCharging;
            case 1:
                return workSpec.constraints.requiresBatteryNotLow;
            case 2:
                if (workSpec.constraints.requiredNetworkType == 2) {
                    return true;
                }
                return false;
            case 3:
                // Type 3 matches on any API level, while type 6 matches only from API 30; for
                // example, type 6 on API 29 returns false.
                int type = workSpec.constraints.requiredNetworkType;
                if (type == 3) {
                    return true;
                }
                if (Build.VERSION.SDK_INT < 30 || type != 6) {
                    return false;
                }
                return true;
            default:
                return workSpec.constraints.requiresStorageNotLow;
        }
    }

    @Override // app.flow.ConstraintController
    public final boolean isConstrained(Object obj) {
        switch (this.kind) {
            case 0:
                // The Boolean is unboxed, so a null tracked value throws here; a true value means
                // the condition holds, so the work is not constrained.
                return invert((Boolean) obj);
            case 1:
                return invert((Boolean) obj);
            case 2:
                return matchesNetworkState((NetworkState) obj);
            case 3:
                return matchesNetworkState((NetworkState) obj);
            default:
                return invert((Boolean) obj);
        }
    }

    /**
     * Returns true when the network fails this kind's requirement. Kind 2 needs a connected
     * network, and from API 26 a validated one as well; any other kind needs a connected network
     * that is not metered. Example: a network that is connected, validated and metered gives false
     * for kind 2 and true for kind 3.
     */
    public final boolean matchesNetworkState(NetworkState networkState) {
        boolean z;
        boolean z2;
        switch (this.kind) {
            case 2:
                Intrinsics.checkNotNullParameter(networkState, "value");
                if (Build.VERSION.SDK_INT >= 26) {
                    if (!networkState.isConnected || !networkState.isValidated) {
                        z2 = false;
                    } else {
                        z2 = true;
                    }
                } else {
                    z2 = networkState.isConnected;
                }
                if (!z2) {
                    return true;
                }
                return false;
            default:
                Intrinsics.checkNotNullParameter(networkState, "value");
                if (!networkState.isConnected || networkState.isMetered) {
                    z = false;
                } else {
                    z = true;
                }
                if (!z) {
                    return true;
                }
                return false;
        }
    }

    /**
     * Every branch returns the negation, so kind has no effect on the result here.
     */
    public final boolean invert(boolean z) {
        switch (this.kind) {
            case 0:
                return !z;
            case 1:
                return !z;
            default:
                return !z;
        }
    }
}
