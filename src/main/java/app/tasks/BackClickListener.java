/*
 * Turns a view click into a back press on the remove-background tip screen. The action code picks
 * a branch, but each branch makes the same call, so every action value behaves alike.
 */
package app.tasks;

import android.view.View;

import androidx.activity.ComponentActivity;

import com.bramerel.enhancer.image.ui.activity.RemoveBgTipActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class BackClickListener implements Function1 {
	
	public final int action;
	public final RemoveBgTipActivity activity;
	
	/**
	 * The action value is kept only to pick the branch in invoke.
	 */
	public BackClickListener(RemoveBgTipActivity removeBgTipActivity, int i) {
		this.action = i;
		this.activity = removeBgTipActivity;
	}
	
	@Override
	public final Object invoke(Object obj) {
		// Kotlin passes the clicked view as a plain Object, so it is cast here before the null
		// checks.
		View view = (View) obj;
		switch (this.action) {
			case 0:
				ComponentActivity removeBgTipActivity = this.activity;
				Intrinsics.checkNotNullParameter(removeBgTipActivity, "this$0");
				Intrinsics.checkNotNullParameter(view, "it");
				// The dispatcher runs the topmost enabled back callback, or falls back to the
				// activity's default back handling.
				removeBgTipActivity.getOnBackPressedDispatcher().onBackPressed();
				return Unit.INSTANCE;
			default:
				ComponentActivity removeBgTipActivity2 = this.activity;
				Intrinsics.checkNotNullParameter(removeBgTipActivity2, "this$0");
				Intrinsics.checkNotNullParameter(view, "it");
				removeBgTipActivity2.getOnBackPressedDispatcher().onBackPressed();
				return Unit.INSTANCE;
		}
	}
}
