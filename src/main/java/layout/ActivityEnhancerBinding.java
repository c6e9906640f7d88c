/*
 * Inflates activity_enhancer with no parent and wraps the result. The constructor looks up each
 * child by id under the given root and stores it in a final field. inflate passes the same view
 * twice: cast to LinearLayout as rootView, and as the root of the id searches. getRoot returns
 * that rootView.
 */
package layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.R;
import com.facebook.shimmer.ShimmerFrameLayout;

/**
 * The view binding of activity_enhancer: title, photo, the three process buttons and the banner.
 */
public final class ActivityEnhancerBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout adsBannerGroup;
    public final FrameLayout adsContainer;
    public final ShimmerFrameLayout adsContainerShimmer;
    public final ImageView btnBack;
    public final LinearLayout btnEnhance;
    public final LinearLayout btnEnhancerPremium;
    public final LinearLayout btnEnhancerPro;
    public final ImageView imgTemp;
    public final TextView tvAction;
    public final TextView tvEnhancerPremium;
    public final TextView tvProEnhancer;
    public final TextView tvTitle;

    /**
     * findViewById gives null for an id the layout lacks, so such a field stays null. A view of
     * the wrong class throws ClassCastException here, when it is assigned to its typed field.
     */
    public ActivityEnhancerBinding(LinearLayout rootView, View root) {
        this.rootView = rootView;
        this.adsBannerGroup = root.findViewById(R.id.ads_banner_group);
        this.adsContainer = root.findViewById(R.id.ads_container);
        this.adsContainerShimmer = root.findViewById(R.id.ads_container_shimmer);
        this.btnBack = root.findViewById(R.id.btn_back);
        this.btnEnhance = root.findViewById(R.id.btn_enhance);
        this.btnEnhancerPremium = root.findViewById(R.id.btn_enhancer_premium);
        this.btnEnhancerPro = root.findViewById(R.id.btn_enhancer_pro);
        this.imgTemp = root.findViewById(R.id.img_temp);
        this.tvAction = root.findViewById(R.id.tv_action);
        this.tvEnhancerPremium = root.findViewById(R.id.tv_enhancer_premium);
        this.tvProEnhancer = root.findViewById(R.id.tv_pro_enhancer);
        this.tvTitle = root.findViewById(R.id.tv_title);
    }

    public static ActivityEnhancerBinding inflate(LayoutInflater inflater) {
        // With a null parent and attachToRoot false, the view is returned unattached, and the
        // caller must attach it itself.
        View view = inflater.inflate(R.layout.activity_enhancer, null, false);
        // The cast holds only while the layout's root element is a LinearLayout; any other root
        // fails here with ClassCastException.
        return new ActivityEnhancerBinding((LinearLayout) view, view);
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
