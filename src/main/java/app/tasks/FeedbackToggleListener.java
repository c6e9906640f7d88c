/*
 * Click callback for the five problem chips of the feedback screen; category selects which flag it
 * flips. Each call inverts that flag on the activity. It styles the chip as selected, with
 * background_btn_ads and black text, or as unselected, with bg_feedback_category and white text.
 * It then calls updateSubmitButton so the submit state follows the new flags. The same activity
 * fields are read by FeedbackClickListener when building the mail.
 */
package app.tasks;

import android.graphics.Color;
import android.view.View;

import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.FeedbackActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class FeedbackToggleListener implements Function1 {
    /**
     * 0 is poor effect, 1 bug, 2 face details and 3 premium; any other value is distortion.
     */
    public final int category;
    public final FeedbackActivity activity;

    public FeedbackToggleListener(FeedbackActivity activity, int category) {
        this.category = category;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int category = this.category;
        FeedbackActivity activity = this.activity;
        switch (category) {
            case 0: {
                // The argument must be a View in every case or the cast throws ClassCastException;
                // the view itself is not used further.
                View view = (View) obj;
                // ^= true inverts the flag and yields the new value, so false becomes true and the
                // chip turns selected; a second tap turns it back to unselected.
                if (activity.poorEffectSelected ^= true) {
                    activity.getBinding().tvPoorEffect.setBackgroundResource(R.drawable.background_btn_ads);
                    activity.getBinding().tvPoorEffect.setTextColor(Color.BLACK);
                } else {
                    activity.getBinding().tvPoorEffect.setBackgroundResource(R.drawable.bg_feedback_category);
                    activity.getBinding().tvPoorEffect.setTextColor(Color.WHITE);
                }
                // Runs after the flag is stored, so updateSubmitButton sees the current selection.
                activity.updateSubmitButton();
                return unit;
            }
            case 1: {
                View view = (View) obj;
                if (activity.bugSelected ^= true) {
                    activity.getBinding().tvBug.setBackgroundResource(R.drawable.background_btn_ads);
                    activity.getBinding().tvBug.setTextColor(Color.BLACK);
                } else {
                    activity.getBinding().tvBug.setBackgroundResource(R.drawable.bg_feedback_category);
                    activity.getBinding().tvBug.setTextColor(Color.WHITE);
                }
                activity.updateSubmitButton();
                return unit;
            }
            case 2: {
                View view = (View) obj;
                if (activity.faceDetailsSelected ^= true) {
                    activity.getBinding().tvFaceDetails.setBackgroundResource(R.drawable.background_btn_ads);
                    activity.getBinding().tvFaceDetails.setTextColor(Color.BLACK);
                } else {
                    activity.getBinding().tvFaceDetails.setBackgroundResource(R.drawable.bg_feedback_category);
                    activity.getBinding().tvFaceDetails.setTextColor(Color.WHITE);
                }
                activity.updateSubmitButton();
                return unit;
            }
            case 3: {
                View view = (View) obj;
                if (activity.premiumSelected ^= true) {
                    activity.getBinding().tvPremium.setBackgroundResource(R.drawable.background_btn_ads);
                    activity.getBinding().tvPremium.setTextColor(Color.BLACK);
                } else {
                    activity.getBinding().tvPremium.setBackgroundResource(R.drawable.bg_feedback_category);
                    activity.getBinding().tvPremium.setTextColor(Color.WHITE);
                }
                activity.updateSubmitButton();
                return unit;
            }
            // Any category above 3, not only 4, toggles distortion.
            default: {
                View view = (View) obj;
                if (activity.distortionSelected ^= true) {
                    activity.getBinding().tvDistortion.setBackgroundResource(R.drawable.background_btn_ads);
                    activity.getBinding().tvDistortion.setTextColor(Color.BLACK);
                } else {
                    activity.getBinding().tvDistortion.setBackgroundResource(R.drawable.bg_feedback_category);
                    activity.getBinding().tvDistortion.setTextColor(Color.WHITE);
                }
                activity.updateSubmitButton();
                return unit;
            }
        }
    }
}
