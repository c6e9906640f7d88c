/*
 * Keeps the tip screen's root layout, close image and got-it text together. The constructor only
 * stores the given views, and getRoot always returns the same root LinearLayout.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_tip_rmbg.
 */
public final class RemoveBgTipBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnClose;
    public final TextView btnGotIt;

    public RemoveBgTipBinding(LinearLayout rootView, ImageView btnClose, TextView btnGotIt) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGotIt = btnGotIt;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
