package app.layout;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A view binding for a RelativeLayout layout.
 */
public final class RelativeBinding implements ViewBinding {
    public final RelativeLayout rootView;

    /**
     * getRoot returns this same layout for the binding's whole lifetime.
     */
    public RelativeBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
