// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.StandInAds;
import com.google.android.gms.ads.StandInFullScreenAd;

/** The reward is earned as the placeholder is shown. */
public final class RewardedAd extends StandInFullScreenAd {
    private RewardedAd(String adUnitId, ResponseInfo responseInfo) {
        super(adUnitId, responseInfo);
    }

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        StandInAds.load(adUnitId, loadCallback, info -> new RewardedAd(adUnitId, info));
    }

    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        show(activity, "Rewarded ad", () -> {
            if (rewardListener != null) {
                rewardListener.onUserEarnedReward(new RewardItem() {
                    // Fixed amount and type here; the SDK uses those set for the ad unit.
                    public int getAmount() { return 1; }
                    public String getType() { return "reward"; }
                });
            }
        });
    }
}
