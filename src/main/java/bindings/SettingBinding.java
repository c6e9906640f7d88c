/*
 * Keeps the settings screen's views as public final fields, set once by the constructor. getRoot
 * returns the LinearLayout root as a plain View to satisfy the ViewBinding contract.
 */
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_setting.
 */
public final class SettingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ImageView btnBack;
    public final LinearLayout btnFeedback;
    public final LinearLayout btnLanguage;
    public final LinearLayout btnPremium;
    public final LinearLayout btnPrivacy;
    public final LinearLayout btnRate;
    public final LinearLayout btnShare;
    public final LinearLayout btnSub;
    public final LinearLayout btnTerm;
    public final TextView tvVersion;
    public final RelativeLayout viewPremium;

    /**
     * Each argument is stored unchanged, with no lookup or null check, so the views must be passed
     * in the same order as the parameter list.
     */
    public SettingBinding(LinearLayout rootView, ImageView btnBack, LinearLayout btnFeedback, LinearLayout btnLanguage,
                          LinearLayout btnPremium, LinearLayout btnPrivacy, LinearLayout btnRate, LinearLayout btnShare,
                          LinearLayout btnSub, LinearLayout btnTerm, TextView tvVersion, RelativeLayout viewPremium) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.btnFeedback = btnFeedback;
        this.btnLanguage = btnLanguage;
        this.btnPremium = btnPremium;
        this.btnPrivacy = btnPrivacy;
        this.btnRate = btnRate;
        this.btnShare = btnShare;
        this.btnSub = btnSub;
        this.btnTerm = btnTerm;
        this.tvVersion = tvVersion;
        this.viewPremium = viewPremium;
    }

    /**
     * Returns the same object as rootView; callers that need LinearLayout methods can read the
     * field instead of casting.
     */
    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
