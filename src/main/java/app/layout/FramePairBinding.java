package app.layout;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * A root frame plus a second frame. getRoot always returns the root, never adNativeContainer.
 */
public final class FramePairBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final FrameLayout adNativeContainer;

    public FramePairBinding(FrameLayout rootView, FrameLayout adNativeContainer) {
        this.rootView = rootView;
        this.adNativeContainer = adNativeContainer;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
