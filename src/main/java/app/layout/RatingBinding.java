/*
 * Inflates the rating dialog and keeps its five star images and submit button as fields, so rating
 * code can set each star without further lookups. star1 to star5 are filled from ids star1 to
 * star5 in that order.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.R;

/**
 * The view binding of dialog_rating: five stars and the submit button.
 */
public final class RatingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final TextView btnSubmit;

    public RatingBinding(LinearLayout rootView, ImageView star1, ImageView star2, ImageView star3, ImageView star4, ImageView star5, TextView btnSubmit) {
        this.rootView = rootView;
        this.star1 = star1;
        this.star2 = star2;
        this.star3 = star3;
        this.star4 = star4;
        this.star5 = star5;
        this.btnSubmit = btnSubmit;
    }

    public static RatingBinding inflate(LayoutInflater inflater) {
        // The layout is built with no parent and is not attached, so the caller places the root,
        // which must be a LinearLayout.
        View view = inflater.inflate(R.layout.dialog_rating, null, false);
        // Each id is looked up under the root, and an id the layout lacks leaves its field null
        // instead of failing here.
        return new RatingBinding((LinearLayout) view, view.findViewById(R.id.star1), view.findViewById(R.id.star2),
                view.findViewById(R.id.star3), view.findViewById(R.id.star4), view.findViewById(R.id.star5),
                view.findViewById(R.id.btn_submit));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
