/*
 * Stores the tip screen's views in final fields, assigned once in the constructor. getRoot returns
 * the outer LinearLayout as a plain View.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_tip.
 */
public final class ActivityTipBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnClose;
    /**
     * btnClose is an ImageView and btnGotIt is a TextView, and each one needs its own click
     * listener.
     */
    public final TextView btnGotIt;
    /**
     * There are four tip icons, but only two title and detail pairs plus one overall title are
     * bound.
     */
    public final ImageView icTip1;
    public final ImageView icTip2;
    public final ImageView icTip3;
    public final ImageView icTip4;
    public final TextView tvDetail1;
    public final TextView tvDetail2;
    public final TextView tvTitle;
    public final TextView tvTitle1;
    public final TextView tvTitle2;

    /**
     * Twelve arguments in field order, stored without checks. Swapping two views of the same type
     * would still compile without any error.
     */
    public ActivityTipBinding(LinearLayout rootView, ImageView btnClose, TextView btnGotIt, ImageView icTip1, ImageView icTip2, ImageView icTip3, ImageView icTip4, TextView tvDetail1, TextView tvDetail2, TextView tvTitle, TextView tvTitle1, TextView tvTitle2) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.btnGotIt = btnGotIt;
        this.icTip1 = icTip1;
        this.icTip2 = icTip2;
        this.icTip3 = icTip3;
        this.icTip4 = icTip4;
        this.tvDetail1 = tvDetail1;
        this.tvDetail2 = tvDetail2;
        this.tvTitle = tvTitle;
        this.tvTitle1 = tvTitle1;
        this.tvTitle2 = tvTitle2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
