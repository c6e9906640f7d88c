/*
 * Controls a CoordinatorLayout child by showing or hiding it instead of sliding it. Each layout
 * pass records the child in viewRef and applies the current state. setState updates that state,
 * applies it at once when the child is known, then informs callback. Before the first layout, a
 * new state is only stored and takes effect at the next layout pass.
 */
package com.bramerel.enhancer.image.libs.selectphoto.TopSheet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.ref.WeakReference;

/**
 * A sheet that drops from the top: shown when expanded (3), hidden when collapsed (4).
 */
public class TopSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    public static final int STATE_EXPANDED = 3;
    public static final int STATE_COLLAPSED = 4;

    public int state = STATE_COLLAPSED;
    public TopSheetCallback callback;
    public WeakReference<V> viewRef;

    public TopSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, V child, int layoutDirection) {
        parent.onLayoutChild(child, layoutDirection);
        viewRef = new WeakReference<>(child);
        // Any state other than STATE_EXPANDED hides the view with INVISIBLE, which keeps its
        // laid-out space.
        child.setVisibility(state == STATE_EXPANDED ? View.VISIBLE : View.INVISIBLE);
        // Returning true tells CoordinatorLayout that the child is already laid out, by the
        // parent's own onLayoutChild call above.
        return true;
    }

    public final void setState(int newState) {
        state = newState;
        // The weak reference lets the view be collected. If it is gone, or no layout has run yet,
        // the state is kept and the callback is skipped.
        V child = viewRef == null ? null : viewRef.get();
        if (child != null) {
            child.setVisibility(newState == STATE_EXPANDED ? View.VISIBLE : View.INVISIBLE);
            if (callback != null) {
                // There is no comparison with the previous state, so setting the same state again
                // still calls onStateChanged.
                callback.onStateChanged(child, newState);
            }
        }
    }

    public abstract static class TopSheetCallback {
        public void onStateChanged(View sheet, int newState) {
        }
    }
}
