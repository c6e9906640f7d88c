/*
 * Handles clicks on the background-removal result screen by action code: 0 triggers back
 * navigation, and any other code runs the apply flow. The apply flow swaps the button label for a
 * progress bar, then, guarded by the activity's atomic processing flag, shows the loading image
 * and launches one save coroutine on the IO dispatcher in the activity's lifecycle scope.
 */
package app.tasks;

import android.view.View;

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class RemoveBgResultClickHandler implements Function1 {
    public final int action;
    public final RemoveBackgroundResultActivity activity;

    public RemoveBgResultClickHandler(RemoveBackgroundResultActivity removeBackgroundResultActivity, int action) {
        this.action = action;
        this.activity = removeBackgroundResultActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        RemoveBackgroundResultActivity removeBackgroundResultActivity = this.activity;
        switch (this.action) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkNotNullParameter(removeBackgroundResultActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                // Routed through the dispatcher so registered back callbacks still see the press.
                removeBackgroundResultActivity.getOnBackPressedDispatcher().onBackPressed();
                return unit;
            // Every click, repeated clicks included, hides the Apply button's text and shows its progress bar.
            default:
                View view2 = (View) obj;
                Intrinsics.checkNotNullParameter(removeBackgroundResultActivity, "this$0");
                Intrinsics.checkNotNullParameter(view2, "it");
                removeBackgroundResultActivity.getBinding().applyText.setVisibility(View.INVISIBLE);
                removeBackgroundResultActivity.getBinding().applyProgressBar.setVisibility(View.VISIBLE);
                // Only the first click starts the save
                if (!removeBackgroundResultActivity.processing.getAndSet(true)) {
                    removeBackgroundResultActivity.getBinding().imgLoading.setVisibility(View.VISIBLE);
                    // The lifecycle scope cancels the save when the activity is destroyed; the
                    // lambda ignores its scope and passes the activity and continuation to
                    // SaveEnhancedImageCoroutine.
                    kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(removeBackgroundResultActivity), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> SaveEnhancedImageCoroutineKt.SaveEnhancedImageCoroutine(removeBackgroundResultActivity, continuation));
                }
                return unit;
        }
    }
}
