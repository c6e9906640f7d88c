/*
 * Runnable with two behaviours chosen by action code. Code 0 sets the view model's right image to
 * "none". Any other code reads the photo editor view's current width and height and publishes
 * them, each padded by 20, as the view model's selection state.
 */
package app.tasks;

import android.util.Log;

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

import app.viewmodel.ImageSelectViewModel;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveBgResultRunnable implements Runnable {
    public final int action;
    public final RemoveBackgroundResultActivity activity;

    public RemoveBgResultRunnable(RemoveBackgroundResultActivity removeBackgroundResultActivity, int action) {
        this.action = action;
        this.activity = removeBackgroundResultActivity;
    }

    @Override
    public final void run() {
        RemoveBackgroundResultActivity removeBackgroundResultActivity = this.activity;
        switch (this.action) {
            case 0:
                Intrinsics.checkNotNullParameter(
                    removeBackgroundResultActivity,
                    "this$0"
                );
                removeBackgroundResultActivity.getViewModel().setRightImage("none");
                return;
            default:
                Intrinsics.checkNotNullParameter(
                    removeBackgroundResultActivity,
                    "this$0"
                );
                // The same two dimensions are logged here and read again below; both reads happen
                // in the same run call.
                Log.e("@@@XXX", "w = " + removeBackgroundResultActivity.getBinding().photoEditorView.getWidth() + ", h = " + removeBackgroundResultActivity.getBinding().photoEditorView.getHeight());
                ImageSelectViewModel viewModel = removeBackgroundResultActivity.getViewModel();
                // Sizes are read when the runnable runs, so a view not yet laid out reports 0 by 0
                // and the pair becomes (20, 20).
                int width = removeBackgroundResultActivity.getBinding().photoEditorView.getWidth();
                int height = removeBackgroundResultActivity.getBinding().photoEditorView.getHeight();
                // Each side gains 20: a view of 1080 by 720 yields the pair (1100, 740).
                Pair size = new Pair(width + 20, height + 20);
                viewModel.selectionState.setValue(size);
                return;
        }
    }
}
