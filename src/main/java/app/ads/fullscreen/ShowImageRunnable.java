/*
 * Reveals a NativeFullscreenActivity's close button by making it visible, focusable and clickable,
 * the same steps as the non-zero mode of FullscreenActionRunnable.
 */
package app.ads.fullscreen;

import android.widget.ImageView;

import com.fenvano.ads.native_full.NativeFullscreenActivity;

import hh.h_2;

public final class ShowImageRunnable implements Runnable {

    public final NativeFullscreenActivity activity;

    public ShowImageRunnable(NativeFullscreenActivity nativeFullscreenActivity) {
        this.activity = nativeFullscreenActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int flag = NativeFullscreenActivity.DEFAULT_FLAG;
        NativeFullscreenActivity nativeFullscreenActivity = this.activity;
        h_2.j(nativeFullscreenActivity, "this$0");
        ImageView imageView = nativeFullscreenActivity.closeButton;
        if (imageView != null) {
            // 0 is View.VISIBLE; each later step reads the field again and is skipped when it is
            // null.
            imageView.setVisibility(0);
        }
        ImageView imageView2 = nativeFullscreenActivity.closeButton;
        if (imageView2 != null) {
            imageView2.setFocusable(true);
        }
        ImageView imageView3 = nativeFullscreenActivity.closeButton;
        if (imageView3 != null) {
            imageView3.setClickable(true);
        }
    }
}
