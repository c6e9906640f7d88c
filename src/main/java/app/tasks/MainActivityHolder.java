package app.tasks;

import com.bramerel.enhancer.image.ui.activity.MainActivity;

/**
 * Holds a MainActivity that is fixed at construction.
 */
public final class MainActivityHolder {
    public final MainActivity activity;

    public MainActivityHolder(MainActivity activity) {
        this.activity = activity;
    }
}
