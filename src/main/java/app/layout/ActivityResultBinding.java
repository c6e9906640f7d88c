/*
 * Keeps the result screen's views in final fields, set once by the constructor. getRoot is
 * narrowed to return LinearLayout, so callers get the root's concrete type without a cast.
 */
package app.layout;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.shimmer.ShimmerFrameLayout;
import ja.burhanrashid52.photoeditor.PhotoEditorView;

import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_result.
 */
public final class ActivityResultBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout adsBannerGroup;
    public final FrameLayout adsContainer;
    /**
     * The shimmer layout and adsContainer are separate fields, so each can be shown or hidden on
     * its own.
     */
    public final ShimmerFrameLayout adsContainerShimmer;
    /**
     * applyProgressBar and applyText sit beside btnApply, which is a RelativeLayout rather than a
     * Button.
     */
    public final ProgressBar applyProgressBar;
    public final TextView applyText;
    public final RelativeLayout btnApply;
    public final ImageView btnBack;
    public final FrameLayout imgLoading;
    /**
     * PhotoEditorView comes from the PhotoEditor library, which draws edits over a source image.
     */
    public final PhotoEditorView photoEditorView;
    public final FrameLayout rmbgAction;
    public final ImageView transparentBg;
    /**
     * viewD is typed only as View, so any kind of view can back it.
     */
    public final View viewD;

    public ActivityResultBinding(LinearLayout rootView, LinearLayout adsBannerGroup, FrameLayout adsContainer, ShimmerFrameLayout adsContainerShimmer, ProgressBar applyProgressBar, TextView applyText, RelativeLayout btnApply, ImageView btnBack, FrameLayout imgLoading, PhotoEditorView photoEditorView, FrameLayout rmbgAction, ImageView transparentBg, View viewD) {
        this.rootView = rootView;
        this.adsBannerGroup = adsBannerGroup;
        this.adsContainer = adsContainer;
        this.adsContainerShimmer = adsContainerShimmer;
        this.applyProgressBar = applyProgressBar;
        this.applyText = applyText;
        this.btnApply = btnApply;
        this.btnBack = btnBack;
        this.imgLoading = imgLoading;
        this.photoEditorView = photoEditorView;
        this.rmbgAction = rmbgAction;
        this.transparentBg = transparentBg;
        this.viewD = viewD;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
