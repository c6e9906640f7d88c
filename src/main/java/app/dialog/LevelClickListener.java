/*
 * Handles clicks in a RateDialog, with the level field picking the action. Level 0 dismisses the
 * dialog and passes the stored selectedLevel to the dialog's callback, if one is set. Levels 1 to
 * 4 store that number as selectedLevel, light that many of the five star images and dim the rest.
 * Any other level, including negative values, stores 5 and lights all five.
 */
package app.dialog;

import android.view.View;

import com.bramerel.enhancer.image.R;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class LevelClickListener implements View.OnClickListener {
    public final RateDialog owner;

    /**
     * 0 means submit and 1 to 5 are star counts; any value above 4 or below 0 acts as 5.
     */
    public final int level;

    public LevelClickListener(RateDialog owner, int level) {
        this.level = level;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (level) {
            case 0: {
                // Throws NullPointerException if this listener was built with a null owner.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The dialog is dismissed before the callback runs, and the callback receives
                // whatever selectedLevel the star clicks last stored.
                owner.dismiss();
                Function1 callback = owner.callback;
                if (callback != null) {
                    // For example, tapping the third star and then submitting passes 3.
                    callback.invoke(owner.selectedLevel);
                }
                break;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Each star case rewrites all five images, not only the tapped one, so lowering
                // the rating from 4 to 2 turns stars 3 and 4 back off.
                owner.selectedLevel = 1;
                owner.getBinding().star1.setImageResource(R.drawable.start_on);
                owner.getBinding().star2.setImageResource(R.drawable.start_off);
                owner.getBinding().star3.setImageResource(R.drawable.start_off);
                owner.getBinding().star4.setImageResource(R.drawable.start_off);
                owner.getBinding().star5.setImageResource(R.drawable.start_off);
                break;
            }
            case 2: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.selectedLevel = 2;
                owner.getBinding().star1.setImageResource(R.drawable.start_on);
                owner.getBinding().star2.setImageResource(R.drawable.start_on);
                owner.getBinding().star3.setImageResource(R.drawable.start_off);
                owner.getBinding().star4.setImageResource(R.drawable.start_off);
                owner.getBinding().star5.setImageResource(R.drawable.start_off);
                break;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.selectedLevel = 3;
                owner.getBinding().star1.setImageResource(R.drawable.start_on);
                owner.getBinding().star2.setImageResource(R.drawable.start_on);
                owner.getBinding().star3.setImageResource(R.drawable.start_on);
                owner.getBinding().star4.setImageResource(R.drawable.start_off);
                owner.getBinding().star5.setImageResource(R.drawable.start_off);
                break;
            }
            case 4: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.selectedLevel = 4;
                owner.getBinding().star1.setImageResource(R.drawable.start_on);
                owner.getBinding().star2.setImageResource(R.drawable.start_on);
                owner.getBinding().star3.setImageResource(R.drawable.start_on);
                owner.getBinding().star4.setImageResource(R.drawable.start_on);
                owner.getBinding().star5.setImageResource(R.drawable.start_off);
                break;
            }
            // Reached for level 5 and for every value not matched above, so an out-of-range level
            // still gives a full rating.
            default: {
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.selectedLevel = 5;
                owner.getBinding().star1.setImageResource(R.drawable.start_on);
                owner.getBinding().star2.setImageResource(R.drawable.start_on);
                owner.getBinding().star3.setImageResource(R.drawable.start_on);
                owner.getBinding().star4.setImageResource(R.drawable.start_on);
                owner.getBinding().star5.setImageResource(R.drawable.start_on);
            }
        }
    }
}
