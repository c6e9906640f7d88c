/*
 * Holds the views of the save screen's layout as public final fields, each set once by the
 * constructor, with the RelativeLayout root returned by getRoot. Nothing in the class looks views
 * up; whoever builds it passes every view in.
 */
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import com.bramerel.enhancer.image.view.BifacialView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_save.
 */
public final class SaveBinding implements ViewBinding {
    public final RelativeLayout rootView;
    public final LinearLayout adsBannerGroup;
    public final FrameLayout adsContainer;
    public final ShimmerFrameLayout adsContainerShimmer;
    public final ImageView btnBack;
    public final ImageView btnFeedback;
    public final LinearLayout btnSave;
    public final LinearLayout btnSavePremium;
    public final LinearLayout btnSavePro;
    public final BifacialView previewImage;
    public final ImageView rmbgResult;
    public final View viewD;
    public final RelativeLayout viewLoading;

    /**
     * Arguments are stored as given, with no null check, so the caller must pass each view in
     * parameter order.
     */
    public SaveBinding(RelativeLayout rootView, LinearLayout adsBannerGroup, FrameLayout adsContainer, ShimmerFrameLayout adsContainerShimmer, ImageView btnBack, ImageView btnFeedback, LinearLayout btnSave, LinearLayout btnSavePremium, LinearLayout btnSavePro, BifacialView previewImage, ImageView rmbgResult, View viewD, RelativeLayout viewLoading) {
        this.rootView = rootView;
        this.adsBannerGroup = adsBannerGroup;
        this.adsContainer = adsContainer;
        this.adsContainerShimmer = adsContainerShimmer;
        this.btnBack = btnBack;
        this.btnFeedback = btnFeedback;
        this.btnSave = btnSave;
        this.btnSavePremium = btnSavePremium;
        this.btnSavePro = btnSavePro;
        this.previewImage = previewImage;
        this.rmbgResult = rmbgResult;
        this.viewD = viewD;
        this.viewLoading = viewLoading;
    }

    /**
     * The covariant RelativeLayout return type lets callers use the root's layout type without a
     * cast. It is the same object as rootView.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
