/*
 * Wraps the splash screen's root RelativeLayout, its only view, so splash code can reach that
 * layout through the common ViewBinding getRoot call.
 */
package app.layout;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_splash (a RelativeLayout layout).
 */
public final class SplashBinding implements ViewBinding {
    public final RelativeLayout rootView;

    /**
     * getRoot returns this same layout for the binding's whole lifetime.
     */
    public SplashBinding(RelativeLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
