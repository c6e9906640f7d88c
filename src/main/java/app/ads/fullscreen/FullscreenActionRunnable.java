/*
 * Runs one of two UI steps on a NativeFullscreen2Activity: mode 0 dismisses its loading dialog,
 * and any other mode reveals its close button and makes it focusable and clickable.
 */
package app.ads.fullscreen;

import android.app.Dialog;
import android.widget.ImageView;

import com.fenvano.ads.native_full.NativeFullscreen2Activity;

import hh.h_2;

public final class FullscreenActionRunnable implements Runnable {

    public final int mode;
    public final NativeFullscreen2Activity activity;

    public FullscreenActionRunnable(NativeFullscreen2Activity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int mode = this.mode;
        NativeFullscreen2Activity activity = this.activity;
        switch (mode) {
            case 0:
                int flag = NativeFullscreen2Activity.DEFAULT_FLAG;
                h_2.j(activity, "this$0");
                Dialog dialog = activity.loadingDialog;
                // With no loading dialog set, mode 0 does nothing.
                if (dialog != null) {
                    dialog.dismiss();
                    return;
                }
                return;
            default:
                int defaultFlag = NativeFullscreen2Activity.DEFAULT_FLAG;
                h_2.j(activity, "this$0");
                ImageView imageView = activity.closeButton;
                if (imageView != null) {
                    // 0 is View.VISIBLE.
                    imageView.setVisibility(0);
                }
                // The field is read again before each step, and each step is skipped on its own
                // when the field is null, so a null button leaves the run without effect.
                ImageView imageView2 = activity.closeButton;
                if (imageView2 != null) {
                    imageView2.setFocusable(true);
                }
                ImageView imageView3 = activity.closeButton;
                if (imageView3 != null) {
                    imageView3.setClickable(true);
                    return;
                }
                return;
        }
    }
}
