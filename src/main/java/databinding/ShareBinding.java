/*
 * Holds the share screen's views as final fields that only the constructor fills. No inflate or
 * lookup happens here, so whoever builds it must find every view and pass them in parameter order.
 * The banner area (group, ad container, shimmer placeholder), the edit buttons, the share-target
 * icons and the preview are all reached directly through these fields. getRoot hands back the
 * outer LinearLayout.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.shimmer.ShimmerFrameLayout;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_share.
 */
public final class ShareBinding implements ViewBinding {
    public final LinearLayout rootView;
    /**
     * The banner trio: the outer group, the FrameLayout that takes the ad view and the shimmer
     * shown while it loads.
     */
    public final LinearLayout adsBannerGroup;
    public final FrameLayout adsContainer;
    public final ShimmerFrameLayout adsContainerShimmer;
    /**
     * The buttons from here through btnRmbg are RelativeLayouts; btnHome and btnNext are
     * TextViews.
     */
    public final RelativeLayout btnBlurry;
    public final RelativeLayout btnBrighten;
    public final RelativeLayout btnColorize;
    public final RelativeLayout btnDehaze;
    public final TextView btnHome;
    public final TextView btnNext;
    public final RelativeLayout btnRmbg;
    /**
     * Each share target is a plain ImageView, so every one needs its own click handler set by the
     * screen.
     */
    public final ImageView btnShareGmail;
    public final ImageView btnShareInstagram;
    public final ImageView btnShareMess;
    public final ImageView btnShareMore;
    public final ImageView btnShareSkype;
    public final ImageView btnShareTelegram;
    public final ImageView imgPreview;
    public final View viewD;

    /**
     * Nineteen arguments are assigned one to one. Many share a type (six ImageViews in a row, five
     * RelativeLayouts), so passing two of them in the wrong order still compiles and silently
     * swaps those fields.
     */
    public ShareBinding(LinearLayout rootView, LinearLayout adsBannerGroup, FrameLayout adsContainer, ShimmerFrameLayout adsContainerShimmer, RelativeLayout btnBlurry, RelativeLayout btnBrighten, RelativeLayout btnColorize, RelativeLayout btnDehaze, TextView btnHome, TextView btnNext, RelativeLayout btnRmbg, ImageView btnShareGmail, ImageView btnShareInstagram, ImageView btnShareMess, ImageView btnShareMore, ImageView btnShareSkype, ImageView btnShareTelegram, ImageView imgPreview, View viewD) {
        this.rootView = rootView;
        this.adsBannerGroup = adsBannerGroup;
        this.adsContainer = adsContainer;
        this.adsContainerShimmer = adsContainerShimmer;
        this.btnBlurry = btnBlurry;
        this.btnBrighten = btnBrighten;
        this.btnColorize = btnColorize;
        this.btnDehaze = btnDehaze;
        this.btnHome = btnHome;
        this.btnNext = btnNext;
        this.btnRmbg = btnRmbg;
        this.btnShareGmail = btnShareGmail;
        this.btnShareInstagram = btnShareInstagram;
        this.btnShareMess = btnShareMess;
        this.btnShareMore = btnShareMore;
        this.btnShareSkype = btnShareSkype;
        this.btnShareTelegram = btnShareTelegram;
        this.imgPreview = imgPreview;
        this.viewD = viewD;
    }

    /**
     * The return type is narrowed from View to LinearLayout, so callers get the layout type
     * without a cast.
     */
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
