/*
 * Acts as a Kotlin one-argument function that takes the clicked View and drives the
 * SaveWarningDialog buttons, with the action picked by mode. Mode 0 discards the result in the
 * helper's activity, and modes 1 and 2 save it. Any other mode starts MainActivity from that
 * activity. Every branch skips the activity step when helper is null, dismisses the dialog and
 * returns Unit.
 */
package app.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.bramerel.enhancer.image.ui.activity.MainActivity;

import app.tasks.SaveActivityHolder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class NavigationAction implements Function1 {
    public final SaveWarningDialog fragment;

    public final int mode;

    public NavigationAction(SaveWarningDialog fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object arg) {
        // The same Unit instance is returned from every mode, since this function is invoked only
        // for its side effects.
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0: {
                // The cast assumes the argument is a View. A null argument fails the "it" check
                // with NullPointerException.
                View it = (View) arg;
                int i = SaveWarningDialog.initialValue;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                SaveActivityHolder activity = fragment.helper;
                if (activity != null) {
                    activity.activity.discardResult();
                }
                fragment.dismiss();
                return unit;
            }
            case 1: {
                View it = (View) arg;
                int i = SaveWarningDialog.initialValue;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                SaveActivityHolder activity = fragment.helper;
                if (activity != null) {
                    activity.activity.saveResult();
                }
                fragment.dismiss();
                return unit;
            }
            case 2: {
                View it = (View) arg;
                int i = SaveWarningDialog.initialValue;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                SaveActivityHolder activity = fragment.helper;
                if (activity != null) {
                    activity.activity.saveResult();
                }
                fragment.dismiss();
                return unit;
            }
            default: {
                View it = (View) arg;
                int i = SaveWarningDialog.initialValue;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(it, "it");
                SaveActivityHolder activity = fragment.helper;
                if (activity != null) {
                    // The held activity serves as the Context that launches the new screen.
                    Context context = activity.activity;
                    Intent intent = new Intent(context, MainActivity.class);
                    // Adds a launch flag to the intent before MainActivity is started.
                    intent.addFlags(67108864);
                    context.startActivity(intent);
                }
                // Dismissal follows the start call, so the dialog closes even when no helper was
                // present.
                fragment.dismiss();
                return unit;
            }
        }
    }
}
