// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads.nativead;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;

/** A placeholder native ad with plain text and a solid icon. */
public final class NativeAd {
    private final ResponseInfo responseInfo;
    final AdListener adListener;
    OnPaidEventListener onPaidEventListener;
    boolean impressionRecorded;

    public NativeAd(ResponseInfo responseInfo, AdListener adListener) {
        this.responseInfo = responseInfo;
        this.adListener = adListener;
    }

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();
    }

    /**
     * The asset texts are fixed here; the SDK returns each served ad's own assets, any of which
     * can be null.
     */
    public String getHeadline() { return "Test ad"; }
    public String getBody() { return "A placeholder native ad."; }
    public String getCallToAction() { return "Open"; }
    public String getAdvertiser() { return "Advertiser"; }

    public Image getIcon() {
        return new Image() {
            public Drawable getDrawable() { return new ColorDrawable(Color.rgb(66, 133, 244)); }
        };
    }

    public MediaContent getMediaContent() { return new MediaContent(); }
    public ResponseInfo getResponseInfo() { return responseInfo; }
    public void setOnPaidEventListener(OnPaidEventListener listener) { this.onPaidEventListener = listener; }
    /**
     * Does nothing here, unlike the SDK, which releases the ad.
     */
    public void destroy() {}
}
