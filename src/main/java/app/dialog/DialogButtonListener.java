/*
 * Handles clicks on the buttons of a CancelEnhancerDialog, with the action chosen by mode. Mode 0
 * only dismisses the dialog. Any other mode first asks the dialog's helper, cast to
 * EnhancerListenerAdapter, to have its activity discard the result, and then dismisses.
 */
package app.dialog;

import android.view.View;

import app.tasks.EnhancerListenerAdapter;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;

    public final CancelEnhancerDialog dialog;

    public DialogButtonListener(CancelEnhancerDialog dialog, int mode) {
        this.mode = mode;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                int i = CancelEnhancerDialog.initialValue;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            }
            default: {
                int i = CancelEnhancerDialog.initialValue;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                ProgressCallback processRunner = dialog.helper;
                if (processRunner != null) {
                    // The cast throws ClassCastException if helper holds any other kind of
                    // ProgressCallback.
                    EnhancerListenerAdapter listener = (EnhancerListenerAdapter) processRunner;
                    switch (listener.index) {
                        case 0:
                            listener.activity.discardResult();
                            break;
                        default:
                            listener.activity.discardResult();
                            break;
                    }
                }
                // Dismissal sits outside the null check, so the dialog closes even when no helper
                // is set.
                dialog.dismiss();
            }
        }
    }
}
