/*
 * A plain holder of the language screen's views. The constructor fills the final fields once and
 * they never change. getRoot exposes rootView as the top view of the hierarchy.
 */
package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_language; nativeAd wraps the ad container.
 */
public final class ActivityLanguageBinding implements ViewBinding {
    public final RelativeLayout rootView;
    /**
     * This is a nested binding, so its own views are reached through nativeAd, not directly from
     * this class.
     */
    public final FramePairBinding nativeAd;
    public final RelativeLayout adsGroup;
    public final ImageView btnApply;
    public final ImageView btnBack;
    public final RecyclerView rvLanguageList;

    /**
     * Stores each argument as given, with no null check.
     */
    public ActivityLanguageBinding(RelativeLayout rootView, FramePairBinding nativeAd, RelativeLayout adsGroup, ImageView btnApply, ImageView btnBack, RecyclerView rvLanguageList) {
        this.rootView = rootView;
        this.nativeAd = nativeAd;
        this.adsGroup = adsGroup;
        this.btnApply = btnApply;
        this.btnBack = btnBack;
        this.rvLanguageList = rvLanguageList;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
