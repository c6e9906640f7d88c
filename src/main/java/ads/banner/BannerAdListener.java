/*
 * Relays AdMob banner events for one BannerAd to an optional AdEventListener, tagging each with
 * the banner's adUnitId and logging under its tag. Load results also drive the views: success
 * hides the shimmer and shows the container, while failure hides both. A click also calls
 * AppOpenManager.disableAppOpenResumeOnce after notifying the callback.
 */
package ads.banner;

import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.ads.AdEventListener;

import com.fenvano.ads.openapp.AppOpenManager;

import kotlin.jvm.internal.Intrinsics;

public final class BannerAdListener extends AdListener {
    public final BannerAd banner;
    /**
     * May be null; each event checks it before calling.
     */
    public final AdEventListener callback;
    public final ShimmerFrameLayout shimmerLayout;
    public final FrameLayout adContainer;

    /**
     * Holds the same views that loadBannerAd set up, so the load outcome updates the placeholder
     * and container of that call.
     */
    public BannerAdListener(BannerAd banner, AdEventListener callback, ShimmerFrameLayout shimmerLayout, FrameLayout adContainer) {
        this.banner = banner;
        this.callback = callback;
        this.shimmerLayout = shimmerLayout;
        this.adContainer = adContainer;
    }

    @Override
    public void onAdClicked() {
        Log.d(this.banner.tag, "onAdClicked");
        AdEventListener listener = this.callback;
        if (listener != null) {
            listener.onAdClicked(this.banner.adUnitId);
        }
        // Runs after the callback step, whether or not a callback was given.
        AppOpenManager.disableAppOpenResumeOnce();
    }

    @Override
    public void onAdFailedToLoad(LoadAdError loadAdError) {
        Intrinsics.checkNotNullParameter(loadAdError, "loadAdError");
        Log.d(this.banner.tag, new StringBuilder("onAdFailedToLoad: ").append(loadAdError.getMessage()).toString());
        AdEventListener listener = this.callback;
        if (listener != null) {
            listener.onAdFailedToLoad(this.banner.adUnitId, loadAdError);
        }
        // On failure the shimmer is stopped and both views are set to GONE, so no empty slot
        // remains.
        this.shimmerLayout.stopShimmer();
        this.adContainer.setVisibility(View.GONE);
        this.shimmerLayout.setVisibility(View.GONE);
    }

    @Override
    public void onAdImpression() {
        // Only logs and relays; no view changes.
        Log.d(this.banner.tag, "onAdImpression");
        AdEventListener listener = this.callback;
        if (listener != null) {
            listener.onAdImpression(this.banner.adUnitId);
        }
    }

    @Override
    public void onAdLoaded() {
        Log.d(this.banner.tag, "onAdLoaded");
        AdEventListener listener = this.callback;
        if (listener != null) {
            listener.onAdLoaded(this.banner.adUnitId);
        }
        // On success the placeholder is stopped and hidden, and the container is made VISIBLE.
        this.shimmerLayout.stopShimmer();
        this.shimmerLayout.setVisibility(View.GONE);
        this.adContainer.setVisibility(View.VISIBLE);
    }
}
