/*
 * Keeps the feedback screen's views in final fields, set once by the constructor. These are the
 * back and send buttons, a Material text field for the message, and five TextViews named for kinds
 * of issue.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

/**
 * The view binding of activity_feedback.
 */
public final class FeedbackBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnBack;
    public final TextView btnSend;
    /**
     * The message field is a Material TextInputEditText and is the only editable view here.
     */
    public final TextInputEditText edtFeedback;
    public final TextView tvBug;
    public final TextView tvDistortion;
    public final TextView tvFaceDetails;
    public final TextView tvPoorEffect;
    public final TextView tvPremium;

    /**
     * Nine arguments in field order. The five issue labels are all TextViews, so a swapped pair
     * compiles without error.
     */
    public FeedbackBinding(LinearLayout rootView, ImageView btnBack, TextView btnSend, TextInputEditText edtFeedback, TextView tvBug,
                           TextView tvDistortion, TextView tvFaceDetails, TextView tvPoorEffect, TextView tvPremium) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnSend = btnSend;
        this.edtFeedback = edtFeedback;
        this.tvBug = tvBug;
        this.tvDistortion = tvDistortion;
        this.tvFaceDetails = tvFaceDetails;
        this.tvPoorEffect = tvPoorEffect;
        this.tvPremium = tvPremium;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
