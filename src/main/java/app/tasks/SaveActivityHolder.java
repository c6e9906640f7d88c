package app.tasks;

import com.bramerel.enhancer.image.ui.activity.SaveActivity;

/**
 * Holds a SaveActivity that is fixed at construction.
 */
public final class SaveActivityHolder {
    public final SaveActivity activity;

    public SaveActivityHolder(SaveActivity activity) {
        this.activity = activity;
    }

    /** The warning's save button: the free save path, with its ad. */
    public final void saveRequestedWithAd() {
        activity.startPrimaryTask();
    }

    /** The warning's pro and premium buttons: the pro save path (paywall when not premium). */
    public final void goToSubscription() {
        activity.startSecondaryTask();
    }
}
