/*
 * Base for constraint checks: it holds the tracker, and subclasses decide which work specs they
 * apply to, when a tracked value means constrained, and which reason code they report.
 */
package app.flow;

import app.image.util.WorkSpec;

import runtime.Intrinsics;

import trackers.ConstraintTracker;

public abstract class ConstraintController {
    public final ConstraintTracker tracker;

    public abstract boolean appliesTo(WorkSpec workSpec);

    public abstract int getReason();

    public abstract boolean isConstrained(Object obj);

    public ConstraintController(ConstraintTracker tracker) {
        Intrinsics.checkNotNullParameter(tracker, "tracker");
        this.tracker = tracker;
    }
}
