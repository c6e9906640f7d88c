/*
 * Wraps one inflated LinearLayout as a view binding. inflate builds the layout with no parent and
 * without attaching it, and stores the result. getRoot then returns that same view.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.R;

/**
 * A view binding for a LinearLayout layout.
 */
public final class LinearBinding implements ViewBinding {
    public final LinearLayout rootView;

    public LinearBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    /** Inflates dialog_no_internet, the notice NoInternetDialog shows. */
    public static LinearBinding inflate(LayoutInflater inflater) {
        // With no parent, the root's layout params are not resolved against a container. The cast
        // throws ClassCastException if the layout's root view is not a LinearLayout.
        return new LinearBinding((LinearLayout) inflater.inflate(R.layout.dialog_no_internet, null, false));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
