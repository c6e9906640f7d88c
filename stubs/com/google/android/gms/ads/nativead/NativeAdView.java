// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import android.os.Handler;
import android.os.Looper;

/** Registering a NativeAd records its impression (and paid event) once, on the main looper. */
public class NativeAdView extends FrameLayout {
    private View headlineView, bodyView, callToActionView, iconView, advertiserView;
    private MediaView mediaView;
    private NativeAd nativeAd;

    public NativeAdView(Context context) { super(context); }
    public NativeAdView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void setHeadlineView(View view) { headlineView = view; }
    public View getHeadlineView() { return headlineView; }
    public void setBodyView(View view) { bodyView = view; }
    public View getBodyView() { return bodyView; }
    public void setCallToActionView(View view) { callToActionView = view; }
    public View getCallToActionView() { return callToActionView; }
    public void setIconView(View view) { iconView = view; }
    public View getIconView() { return iconView; }
    public void setAdvertiserView(View view) { advertiserView = view; }
    public View getAdvertiserView() { return advertiserView; }
    public void setMediaView(MediaView view) { mediaView = view; }
    public MediaView getMediaView() { return mediaView; }

    /**
     * The asset views get no click handling here, unlike the SDK, which treats taps on them as ad
     * clicks.
     */
    public void setNativeAd(NativeAd ad) {
        this.nativeAd = ad;
        if (ad != null && !ad.impressionRecorded) {
            ad.impressionRecorded = true;
            new Handler(Looper.getMainLooper()).post(() -> {
                if (ad.adListener != null) ad.adListener.onAdImpression();
                if (ad.onPaidEventListener != null) ad.onPaidEventListener.onPaidEvent(com.google.android.gms.ads.StandInAds.adValue());
            });
        }
    }

    public void destroy() { nativeAd = null; }
}
