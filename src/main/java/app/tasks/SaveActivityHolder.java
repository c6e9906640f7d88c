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
}
