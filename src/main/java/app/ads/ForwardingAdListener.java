/*
 * Turns the SDK's banner AdListener callbacks into work on one target object, chosen by kind when
 * the listener is built. For kind 0 the target is a plain FrameLayout. A failed load hides the
 * whole frame, and the first impression hides its shimmer placeholder. For kinds 1 to 3 the target
 * is a banner load request whose loader owns the container and the AdView. Each callback is passed
 * on to the request's callback, and a failed load also detaches the AdView from its container
 * before reporting. Both fields are final, so one instance serves one target for its whole life.
 */
package app.ads;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.bramerel.enhancer.image.R;

import app.banner.BannerAdLoader;
import app.banner.BannerLoadRequest;
import app.banner2.BannerAdLoader2;
import app.banner2.BannerLoadRequest2;
import app.banner3.BannerAdLoader3;
import app.banner3.BannerLoadRequest3;
import hh.h_2;

/**
 * Adapts the SDK AdListener for four kinds of target. Kind 0 expects a FrameLayout, and kinds 1, 2
 * and 3 expect BannerLoadRequest, BannerLoadRequest2 and BannerLoadRequest3. A target of the wrong
 * type throws ClassCastException on the first callback that casts it.
 */
public final class ForwardingAdListener extends AdListener {
    /**
     * Held as Object and cast on each callback according to kind, so the compiler cannot check
     * that it fits. It is never reassigned, so a listener cannot be moved to another target.
     */
    public final Object target;
    /**
     * Values outside 0 to 3 are not rejected here; each callback decides on its own what they
     * mean.
     */
    public final int kind;

    /**
     * No validation happens here, so a null or mismatched obj is accepted and fails only when a
     * callback that reads it runs.
     */
    public ForwardingAdListener(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * super always runs first. Kinds 0 and any value above 3 forward nothing.
     */
    @Override
    public final void onAdClicked() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                super.onAdClicked();
                return;
            }
            case 1: {
                super.onAdClicked();
                ((BannerLoadRequest) obj).callback.onAdClicked();
                return;
            }
            case 2: {
                super.onAdClicked();
                ((BannerLoadRequest2) obj).callback.onAdClicked();
                return;
            }
            case 3: {
                super.onAdClicked();
                ((BannerLoadRequest3) obj).callback.onAdClicked();
                return;
            }
            default: {
                super.onAdClicked();
                return;
            }
        }
    }

    /**
     * Same shape as onAdClicked: the base class is notified first, then kinds 1 to 3 pass the
     * close on to the request callback, and every other kind stops there.
     */
    @Override
    public final void onAdClosed() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                super.onAdClosed();
                return;
            }
            case 1: {
                super.onAdClosed();
                ((BannerLoadRequest) obj).callback.onAdClosed();
                return;
            }
            case 2: {
                super.onAdClosed();
                ((BannerLoadRequest2) obj).callback.onAdClosed();
                return;
            }
            case 3: {
                super.onAdClosed();
                ((BannerLoadRequest3) obj).callback.onAdClosed();
                return;
            }
            default: {
                super.onAdClosed();
                return;
            }
        }
    }

    /**
     * Every kind other than 0, 1 and 2 falls into the default branch here, so its target must be a
     * BannerLoadRequest3. This differs from click, close, load and open, where unknown kinds are
     * ignored.
     */
    @Override
    public final void onAdFailedToLoad(LoadAdError loadAdError) {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                h_2.j(loadAdError, "p0");
                // Kind 0 has no callback to report to, so hiding the frame with GONE (8) is its
                // only reaction to failure. The frame then takes no layout space.
                super.onAdFailedToLoad(loadAdError);
                ((FrameLayout) obj).setVisibility(8);
                return;
            }
            case 1: {
                // The loader is reached through the request, so its container and AdView are
                // whatever the loader holds when the failure arrives, not when this listener was
                // built.
                super.onAdFailedToLoad(loadAdError);
                BannerLoadRequest request = (BannerLoadRequest) obj;
                BannerAdLoader loader = request.loader;
                ViewGroup container = loader.container;
                // The banner is detached only when both the container and the AdView exist. Code
                // and message are forwarded to the callback either way.
                if (container != null) {
                    AdView adView = loader.adView;
                    if (adView != null) {
                        container.removeView(adView);
                    }
                }
                // Only the numeric code and message are passed on; the rest of LoadAdError, such
                // as its response info, is dropped here.
                request.callback.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
            }
            case 2: {
                // Same steps as kind 1, against BannerLoadRequest2 and its BannerAdLoader2.
                super.onAdFailedToLoad(loadAdError);
                BannerLoadRequest2 request = (BannerLoadRequest2) obj;
                BannerAdLoader2 loader = request.loader;
                ViewGroup container = loader.container;
                if (container != null) {
                    AdView adView = loader.adView;
                    if (adView != null) {
                        container.removeView(adView);
                    }
                }
                request.callback.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
            }
            default: {
                // Same detach-then-report steps as kind 1, against BannerLoadRequest3 and its
                // BannerAdLoader3.
                super.onAdFailedToLoad(loadAdError);
                BannerLoadRequest3 request = (BannerLoadRequest3) obj;
                BannerAdLoader3 loader = request.loader;
                ViewGroup container = loader.container;
                if (container != null) {
                    AdView adView = loader.adView;
                    if (adView != null) {
                        container.removeView(adView);
                    }
                }
                request.callback.onAdFailedToLoad(loadAdError.getCode(), loadAdError.getMessage());
                return;
            }
        }
    }

    /**
     * As with load failure, any kind above 2 is treated as kind 3 here.
     */
    @Override
    public final void onAdImpression() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                super.onAdImpression();
                FrameLayout frameLayout = (FrameLayout) obj;
                // The frame must contain shimmer_view_container; if it does not, findViewById
                // returns null and the next call throws. The placeholder is hidden only on
                // impression, not on load.
                ShimmerFrameLayout shimmerFrameLayout = (ShimmerFrameLayout) frameLayout.findViewById(R.id.shimmer_view_container);
                // 8 is View.GONE. Nothing in this listener shows the shimmer again, so a second
                // impression changes nothing visible.
                shimmerFrameLayout.setVisibility(8);
                return;
            }
            case 1: {
                super.onAdImpression();
                ((BannerLoadRequest) obj).callback.onAdImpression();
                return;
            }
            case 2: {
                super.onAdImpression();
                ((BannerLoadRequest2) obj).callback.onAdImpression();
                return;
            }
            default: {
                super.onAdImpression();
                ((BannerLoadRequest3) obj).callback.onAdImpression();
                return;
            }
        }
    }

    /**
     * Kinds 1 to 3 report success through the request callback. Unlike onAdFailedToLoad, no AdView
     * is added to or removed from any container here.
     */
    @Override
    public final void onAdLoaded() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                super.onAdLoaded();
                return;
            }
            case 1: {
                super.onAdLoaded();
                ((BannerLoadRequest) obj).callback.onAdLoaded();
                return;
            }
            case 2: {
                super.onAdLoaded();
                ((BannerLoadRequest2) obj).callback.onAdLoaded();
                return;
            }
            case 3: {
                super.onAdLoaded();
                ((BannerLoadRequest3) obj).callback.onAdLoaded();
                return;
            }
            default: {
                super.onAdLoaded();
                return;
            }
        }
    }

    /**
     * Opened is forwarded like clicked and closed; kind 0 and values outside 1 to 3 only notify
     * the base class.
     */
    @Override
    public final void onAdOpened() {
        int kind = this.kind;
        Object obj = this.target;
        switch (kind) {
            case 0: {
                super.onAdOpened();
                return;
            }
            case 1: {
                super.onAdOpened();
                ((BannerLoadRequest) obj).callback.onAdOpened();
                return;
            }
            case 2: {
                super.onAdOpened();
                ((BannerLoadRequest2) obj).callback.onAdOpened();
                return;
            }
            case 3: {
                super.onAdOpened();
                ((BannerLoadRequest3) obj).callback.onAdOpened();
                return;
            }
            default: {
                super.onAdOpened();
                return;
            }
        }
    }
}
