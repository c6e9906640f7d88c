/*
 * Binds a root FrameLayout and a second FrameLayout and keeps an int variant with them. getRoot
 * returns the root frame whatever value the variant holds.
 */
package app.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

public final class FrameSwitchBinding implements ViewBinding {
    /**
     * Stored as given. getRoot only uses it in a switch whose sole branch is default, so every
     * value leads to the root frame.
     */
    public final int variant;

    public final FrameLayout rootView;

    public final FrameLayout secondaryFrame;

    public FrameSwitchBinding(FrameLayout rootView, FrameLayout secondaryFrame, int variant) {
        this.variant = variant;
        this.rootView = rootView;
        this.secondaryFrame = secondaryFrame;
    }

    @Override
    public final View getRoot() {
        // Every variant shares the same root.
        switch (variant) {
            default:
                return this.rootView;
        }
    }
}
