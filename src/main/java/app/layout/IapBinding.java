/*
 * Keeps the paywall's views in final fields, set once by the constructor. getRoot is narrowed to
 * RelativeLayout, so callers get the root's type without a cast. The monthly and yearly options
 * each have a container, a selection image and a price text, and viewLoading is a separate
 * RelativeLayout.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/** Views of the paywall layout activity_iapactivity, bound by IAPActivity.createBinding. */
public final class IapBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final ImageView btnBack;
    public final TextView btnContinue;
    public final TextView btnRestore;
    public final ImageView imgSelectMonthly;
    public final ImageView imgSelectYearly;
    public final TextView tvPriceMonthly;
    public final TextView tvPriceYearly;
    public final TextView tvPrivacy;
    public final TextView tvTerm;
    public final RelativeLayout viewLoading;
    public final LinearLayout viewMonthly;
    /**
     * viewSale and viewSale1 are two distinct LinearLayouts, despite their similar names.
     */
    public final LinearLayout viewSale;
    public final LinearLayout viewSale1;
    public final LinearLayout viewYearly;

    /**
     * Fifteen arguments in field order, stored without checks. The monthly and yearly views share
     * types, so a swapped pair would compile unnoticed.
     */
    public IapBinding(RelativeLayout rootView, ImageView btnBack, TextView btnContinue, TextView btnRestore,
                      ImageView imgSelectMonthly, ImageView imgSelectYearly, TextView tvPriceMonthly,
                      TextView tvPriceYearly, TextView tvPrivacy, TextView tvTerm, RelativeLayout viewLoading,
                      LinearLayout viewMonthly, LinearLayout viewSale, LinearLayout viewSale1, LinearLayout viewYearly) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnContinue = btnContinue;
        this.btnRestore = btnRestore;
        this.imgSelectMonthly = imgSelectMonthly;
        this.imgSelectYearly = imgSelectYearly;
        this.tvPriceMonthly = tvPriceMonthly;
        this.tvPriceYearly = tvPriceYearly;
        this.tvPrivacy = tvPrivacy;
        this.tvTerm = tvTerm;
        this.viewLoading = viewLoading;
        this.viewMonthly = viewMonthly;
        this.viewSale = viewSale;
        this.viewSale1 = viewSale1;
        this.viewYearly = viewYearly;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
