/*
 * Holds the starting activity weakly, so a picker request does not keep a finished activity alive.
 * RequestBuilder.start checks for a cleared reference.
 */
package app.picker;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The picker's entry point (Matisse.from): holds the activity the picker is started from.
 */
public final class ActivityBridge {
    public final WeakReference<Activity> activity;

    public ActivityBridge(Activity activity) {
        this.activity = new WeakReference<>(activity);
    }
}
