package app.layout;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for a LinearLayout layout.
 */
public final class LinearBinding implements ViewBinding {
    public final LinearLayout rootView;

    /**
     * getRoot returns this same layout for the binding's whole lifetime.
     */
    public LinearBinding(LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
