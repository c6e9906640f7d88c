package app.tasks;

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;

import app.dialog.NextListener;

/**
 * Runs when the dialog reports next. It posts EnhancerDeferredAction with action code 4 to the UI thread.
 */
public final class EnhancerNextCallback implements NextListener {
    public final EnhancerActivity activity;

    public EnhancerNextCallback(EnhancerActivity enhancerActivity) {
        this.activity = enhancerActivity;
    }

    @Override
    public final void next() {
        EnhancerActivity enhancerActivity = this.activity;
        enhancerActivity.runOnUiThread(new EnhancerDeferredAction(enhancerActivity, 4));
    }
}
