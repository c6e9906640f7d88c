/*
 * Holds a LinearLayout root and a TextView reference so callers can reach the label directly.
 * getRoot returns the LinearLayout, never the label.
 */
package app.layout;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LinearLabelBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final TextView label;

    public LinearLabelBinding(LinearLayout rootView, TextView label) {
        this.rootView = rootView;
        this.label = label;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
