package app.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * The view binding of activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
    public final ConstraintLayout rootView;
    public final FrameSwitchBinding nativeAd;
    public final RelativeLayout adsGroup;
    public final ImageView arrow;
    public final RelativeLayout btnBlurry;
    public final RelativeLayout btnBrighten;
    public final RelativeLayout btnColorize;
    public final RelativeLayout btnDehaze;
    public final TextView btnEnhancer;
    public final TextView btnEnhancerTip;
    public final LinearLayout btnPro;
    public final RelativeLayout btnRemoveBg;
    public final ImageView btnSetting;
    public final RelativeLayout viewGuide;
    public final LinearLayout viewTip;

    public ActivityMainBinding(ConstraintLayout rootView, FrameSwitchBinding nativeAd, RelativeLayout adsGroup, ImageView arrow, RelativeLayout btnBlurry, RelativeLayout btnBrighten, RelativeLayout btnColorize, RelativeLayout btnDehaze, TextView btnEnhancer, TextView btnEnhancerTip, LinearLayout btnPro, RelativeLayout btnRemoveBg, ImageView btnSetting, RelativeLayout viewGuide, LinearLayout viewTip) {
        this.rootView = rootView;
        this.nativeAd = nativeAd;
        this.adsGroup = adsGroup;
        this.arrow = arrow;
        this.btnBlurry = btnBlurry;
        this.btnBrighten = btnBrighten;
        this.btnColorize = btnColorize;
        this.btnDehaze = btnDehaze;
        this.btnEnhancer = btnEnhancer;
        this.btnEnhancerTip = btnEnhancerTip;
        this.btnPro = btnPro;
        this.btnRemoveBg = btnRemoveBg;
        this.btnSetting = btnSetting;
        this.viewGuide = viewGuide;
        this.viewTip = viewTip;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
