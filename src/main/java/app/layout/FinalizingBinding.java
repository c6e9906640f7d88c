/*
 * Binds dialog_finalizing and offers two extra views on it: viewContent is the root itself, and
 * nativeAdLayout is a ViewBinding lambda whose getRoot returns adsGroup. inflate is the entry
 * point and finds the ad group, the Next button and the status text by id.
 */
package app.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.bramerel.enhancer.image.R;

/**
 * The view binding of dialog_finalizing: status text, native ad group (nativeAdLayout's root) and
 * the Next button.
 */
public final class FinalizingBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final FrameLayout adsGroup;
    public final TextView btnNext;
    public final ViewBinding nativeAdLayout;
    public final TextView tvStatus;
    public final LinearLayout viewContent;

    public FinalizingBinding(LinearLayout rootView, FrameLayout adsGroup, TextView btnNext, TextView tvStatus) {
        this.rootView = rootView;
        this.adsGroup = adsGroup;
        this.btnNext = btnNext;
        this.tvStatus = tvStatus;
        // viewContent and rootView are the same object, so a change made through either one
        // affects the root.
        this.viewContent = rootView;
        // ViewBinding has a single abstract method, so a lambda can implement it. The lambda
        // captures the adsGroup argument of the constructor.
        this.nativeAdLayout = () -> adsGroup;
    }

    public static FinalizingBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.dialog_finalizing, null, false);
        return new FinalizingBinding((LinearLayout) view, view.findViewById(R.id.ads_group),
                view.findViewById(R.id.btn_next), view.findViewById(R.id.tv_status));
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
