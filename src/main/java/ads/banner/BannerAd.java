/*
 * Loads one AdMob adaptive banner into a caller's FrameLayout while a shimmer placeholder stands
 * in for it. loadBannerAd checks enabledState, starts the shimmer, builds a fresh AdView sized by
 * getAdSize, attaches a paid-event forwarder and a BannerAdListener, then sends the request. The
 * listener later hides the shimmer and shows or hides the container, and errors thrown during
 * setup take the same hide path here.
 */
package ads.banner;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowMetrics;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import ads.PaidEventForwarder;

import app.ads.AdEventListener;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class BannerAd {
    public final String adUnitId;
    public final String tag = "ads_BannerAdUnit";
    /**
     * Starts true; while it holds false, loadBannerAd hides both views and sends no request.
     */
    public final MutableStateFlow<Boolean> enabledState = StateFlowKt.MutableStateFlow(Boolean.TRUE);

    /**
     * Width in dp is the window's pixel width divided by its density, truncated: 1080 px at
     * density 2.75 gives 392.7, so 392 dp is passed on, and the adaptive height follows from that
     * width and the current orientation.
     */
    public static AdSize getAdSize(Activity activity) {
        int adWidth;
        // API 34 and later read the current window bounds; older versions fall back to the default
        // display's metrics.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            WindowMetrics windowMetrics = activity.getWindowManager().getCurrentWindowMetrics();
            Intrinsics.checkNotNullExpressionValue(windowMetrics, "activity.windowManager.currentWindowMetrics");
            adWidth = (int) (((float) windowMetrics.getBounds().width()) / windowMetrics.getDensity());
        } else {
            Display display = activity.getWindowManager().getDefaultDisplay();
            DisplayMetrics outMetrics = new DisplayMetrics();
            display.getMetrics(outMetrics);
            adWidth = (int) (((float) outMetrics.widthPixels) / outMetrics.density);
        }
        AdSize adaptiveBannerAdSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
        Intrinsics.checkNotNullExpressionValue(adaptiveBannerAdSize, "getCurrentOrientationAnc\u2026AdSize(activity, widthDp)");
        return adaptiveBannerAdSize;
    }

    public void loadBannerAd(Activity activity, boolean manualDensity, FrameLayout adContainer, ShimmerFrameLayout shimmerLayout, AdEventListener callback) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        if (!this.enabledState.getValue()) {
            adContainer.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
            return;
        }
        shimmerLayout.setVisibility(View.VISIBLE);
        // Starts the shimmer animation only if it has not started yet.
        if (!shimmerLayout.isShimmerStarted()) {
            shimmerLayout.startShimmer();
        }
        // Any exception is printed and handled as a failed load: the callback hears it and both
        // views are hidden.
        try {
            // Clearing first keeps only the AdView made by this call, so repeated loads do not
            // stack banners.
            adContainer.removeAllViews();
            AdView adView = new AdView(activity);
            adView.setAdUnitId(this.adUnitId);
            adContainer.addView(adView);
            AdSize adSize = getAdSize(activity);
            // Sizes the placeholder to the banner height in pixels, rounded with the system
            // density: 60 dp at density 2.75 gives 165 + 0.5, so 165 px.
            shimmerLayout.getLayoutParams().height = (int) (((float) adSize.getHeight()) * Resources.getSystem().getDisplayMetrics().density + 0.5f);
            adView.setAdSize(adSize);
            adView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            adView.setOnPaidEventListener(new PaidEventForwarder(callback, adView, this, 1));
            adView.setAdListener(new BannerAdListener(this, callback, shimmerLayout, adContainer));
            AdRequest.Builder builder = new AdRequest.Builder();
            // When manualDensity is true the request carries an AdMob extras bundle with
            // collapsible set to bottom; otherwise a plain request is sent.
            if (manualDensity) {
                Bundle extras = new Bundle();
                extras.putString("collapsible", "bottom");
                builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
            }
            adView.loadAd(builder.build());
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                // The error code is -1, and a null exception message becomes the string "null".
                callback.onAdFailedToLoad(this.adUnitId, new AdError(-1, String.valueOf(e.getMessage()), ""));
            }
            shimmerLayout.stopShimmer();
            adContainer.setVisibility(View.GONE);
            shimmerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The id becomes the ad unit of each AdView and is reported in callbacks.
     */
    public BannerAd(String id) {
        super();
        this.adUnitId = id;
    }
}
