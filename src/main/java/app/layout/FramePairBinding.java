package app.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A root frame plus a second frame. getRoot always returns the root, never secondaryFrame.
 */
public final class FramePairBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout secondaryFrame;

    public FramePairBinding(FrameLayout rootView, FrameLayout secondaryFrame) {
        this.rootView = rootView;
        this.secondaryFrame = secondaryFrame;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
