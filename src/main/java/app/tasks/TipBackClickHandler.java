/*
 * Handles back-button clicks on the tip screen as a Kotlin Function1 on the clicked View; both
 * action codes run the same steps and return Unit.
 */
package app.tasks;

import android.view.View;

import com.bramerel.enhancer.image.ui.activity.TipActivity;
import functions.Function1;
import kotlinbase.Intrinsics;
import kotlinbase.Unit;

public final class TipBackClickHandler implements Function1 {
    public final int action;
    public final TipActivity activity;

    public TipBackClickHandler(TipActivity tipActivity, int i2) {
        this.action = i2;
        this.activity = tipActivity;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // The cast means a non-View argument throws ClassCastException before either branch runs.
        View view = (View) obj;
        switch (this.action) {
            case 0:
                TipActivity tipActivity = this.activity;
                int i2 = TipActivity.defaultTag;
                // checkNotNullParameter throws if the activity or the clicked view is null, before
                // b is called on the activity's OnBackPressedDispatcher.
                Intrinsics.checkNotNullParameter(tipActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                tipActivity.getOnBackPressedDispatcher().b();
                return Unit.INSTANCE;
            default:
                TipActivity tipActivity2 = this.activity;
                int i3 = TipActivity.defaultTag;
                Intrinsics.checkNotNullParameter(tipActivity2, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                tipActivity2.getOnBackPressedDispatcher().b();
                return Unit.INSTANCE;
        }
    }
}
