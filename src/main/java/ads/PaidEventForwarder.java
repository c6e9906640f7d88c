/*
 * Forwards an SDK paid event to the listener together with the response info of the ad that earned
 * it. The int kind chooses the ad class to cast to, since the stored ad is an Object.
 */
package ads;

import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.rewarded.RewardedAd;

import app.ads.AdEventListener;

/**
 * Paid event of a shown ad, passed on with the ad's response info. kind tells the ad apart: 0
 * InterstitialAd, 1 AdView (banner), 2 RewardedAd, 3 AppOpenAd.
 */
public final class PaidEventForwarder implements OnPaidEventListener {
    public final AdEventListener listener;
    public final Object ad;
    public final Object unit;
    public final int kind;

    public PaidEventForwarder(AdEventListener listener, Object ad, Object unit, int kind) {
        this.listener = listener;
        this.ad = ad;
        this.unit = unit;
        this.kind = kind;
    }

    @Override
    public void onPaidEvent(AdValue adValue) {
        // Returns before any cast, so with no listener a wrong kind never throws.
        if (listener == null) {
            return;
        }
        ResponseInfo info;
        switch (kind) {
            case 0:
                info = ((InterstitialAd) ad).getResponseInfo();
                break;
            case 1:
                info = ((AdView) ad).getResponseInfo();
                break;
            case 2:
                info = ((RewardedAd) ad).getResponseInfo();
                break;
            // Kind 3 and any other value outside 0 to 2 land here and are cast as AppOpenAd.
            default:
                info = ((AppOpenAd) ad).getResponseInfo();
                break;
        }
        listener.onPaidEventWithInfo(adValue, info);
    }
}
