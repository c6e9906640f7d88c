package app.tasks;

import app.dialog.ProgressCallback;
import app.dialog.ResultCallback;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;

/**
 * Implements both dialog callback interfaces: the ProgressDialog's close asks to confirm, and the
 * CancelEnhancerDialog's accept stops the run.
 */
public final class EnhancerListenerAdapter implements ProgressCallback, ResultCallback {
    public final int index;
    public final EnhancerActivity activity;

    public EnhancerListenerAdapter(EnhancerActivity enhancerActivity, int i) {
        this.index = i;
        this.activity = enhancerActivity;
    }

    @Override
    public final void onCancelEnhanceClick() {
        this.activity.cancelProcessing();
    }
}
