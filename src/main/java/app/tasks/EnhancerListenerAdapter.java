package app.tasks;

import app.dialog.ProgressCallback;
import app.dialog.ResultCallback;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;

/**
 * Implements both dialog callback interfaces. It stores action and activity but declares no
 * methods of its own.
 */
public final class EnhancerListenerAdapter implements ProgressCallback, ResultCallback {
    public final int action;
    public final EnhancerActivity activity;

    public EnhancerListenerAdapter(EnhancerActivity enhancerActivity, int i) {
        this.action = i;
        this.activity = enhancerActivity;
    }
}
