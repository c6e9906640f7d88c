package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.ads.AdPools;
import app.ads.AdState;
import app.ads.AdUnit;
import app.layout.FinalizingBinding;

import com.bramerel.enhancer.image.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Run for each emitted AdState of the finalizing-art pool. It fetches a native ad once, shows it
 * while the state is not Shown, and switches to the success message on Shown, or on Failure when
 * no ad can come.
 */
public final class NativeAdLoader {
    public final FinalizingDialog owner;

    public NativeAdLoader(FinalizingDialog dialog) {
        owner = dialog;
    }

    public final void run(AdState state) {
        // Fetch only while no ad is held, so repeated Ready states reuse the first ad.
        if (state == AdState.Ready && owner.getAdLoader() == null) {
            Context ctx = owner.getContext();
            // With no context the ad stays null, and a later Ready tries again.
            owner.setAdLoader(ctx != null ? (AdUnit) AdPools.nativeFinalizingArtPool.loadAd(ctx, true, null) : null);
        }
        // Every state except Shown and Failure re-shows the held ad in the container, and nothing happens
        // while the ad is null.
        if (state != AdState.Shown && state != AdState.Failure) {
            AdUnit adUnit = owner.getAdLoader();
            if (adUnit != null) {
                FrameLayout adNativeContainer = (FrameLayout) owner.getBinding().nativeAdLayout.getRoot();
                Intrinsics.checkNotNullExpressionValue(adNativeContainer, "adNativeContainer");
                adUnit.showIn(adNativeContainer);
            }
        } else {
            owner.getBinding().btnNext.setVisibility(View.VISIBLE);
            FinalizingBinding binding = owner.getBinding();
            CharSequence text = owner.getResources().getText(R.string.congrats);
            binding.tvStatus.setText(text);
        }
    }
}
