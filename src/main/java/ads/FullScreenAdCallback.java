/*
 * Bridges Google Mobile Ads show callbacks into AdEventListener for interstitial, app-open and
 * rewarded units with one class. Each event calls super first and then, when a listener is set,
 * forwards it with the unit id read from the payload. A show ends in one of two ways:
 * onAdShowedFullScreenContent or onAdFailedToShowFullScreenContent. Both report
 * onShowAttemptFinished, and only the shown path goes on to onAdImpression, where the unit's state
 * becomes Shown, and then to dismissal.
 */
package ads;

import android.util.Log;

import com.fenvano.ads.openapp.AppOpenManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import app.ads.AdEventListener;
import app.ads.AdState;
import app.ads.SingleAdLoader;

import appopen.AppOpenAdUnit;

import app.rewarded.RewardAdUnit;

/**
 * Routes full-screen ad events for several ad kinds through one class. The mode decides the casts:
 * 0 means the payload is an InterstitialAdUnit, 1 an AppOpenAdUnit, 2 a RewardAdUnit. A payload that
 * does not match its mode throws ClassCastException when an event arrives.
 */
public final class FullScreenAdCallback extends FullScreenContentCallback {
    /**
     * Every branch checks this for null. With no listener, the only side effects left are the
     * Shown state and the AppOpenManager call on clicks.
     */
    public final AdEventListener callback;
    /**
     * Typed Object but always assigned from the SingleAdLoader passed to the constructor; each
     * event casts it to the kind its mode names.
     */
    public final Object payload;
    /**
     * Fixed at construction. Values other than 0, 1 and 2 fall to the default branches, which only
     * call super.
     */
    public final int mode;

    /**
     * Mode is 0, 1 or 2. The listener may be null; events then reach only super, plus
     * AppOpenManager for clicks.
     */
    public FullScreenAdCallback(AdEventListener adEventListener, SingleAdLoader adUnit, int mode) {
        this.mode = mode;
        this.callback = adEventListener;
        this.payload = adUnit;
    }

    @Override
    public void onAdClicked() {
        // Clicks in modes 0 and 2 also notify AppOpenManager, even without a listener. Mode 1
        // never does.
        switch (this.mode) {
            case 0:
                super.onAdClicked();
                AdEventListener adEventListener = this.callback;
                if (adEventListener != null) {
                    // The cast sits inside the null check, so a payload that does not match its
                    // mode throws on click only when a listener is set.
                    adEventListener.onAdClicked(((InterstitialAdUnit) this.payload).adUnitId);
                }
                AppOpenManager.INSTANCE.disableAppOpenResumeOnce();
                return;
            case 1:
                super.onAdClicked();
                AdEventListener adEventListener2 = this.callback;
                if (adEventListener2 != null) {
                    adEventListener2.onAdClicked(((AppOpenAdUnit) this.payload).adUnitId);
                    return;
                }
                return;
            case 2:
                super.onAdClicked();
                AdEventListener adEventListener3 = this.callback;
                if (adEventListener3 != null) {
                    adEventListener3.onAdClicked(((RewardAdUnit) this.payload).adUnitId);
                }
                AppOpenManager.INSTANCE.disableAppOpenResumeOnce();
                return;
            default:
                super.onAdClicked();
                return;
        }
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // All three modes act the same here. There is no cast, so a mismatched payload cannot
        // throw on dismissal, and there is no state change and no onShowAttemptFinished call.
        switch (this.mode) {
            case 0:
                super.onAdDismissedFullScreenContent();
                AdEventListener adEventListener = this.callback;
                if (adEventListener != null) {
                    adEventListener.onAdDismissed();
                    return;
                }
                return;
            case 1:
                super.onAdDismissedFullScreenContent();
                AdEventListener adEventListener2 = this.callback;
                if (adEventListener2 != null) {
                    adEventListener2.onAdDismissed();
                    return;
                }
                return;
            case 2:
                super.onAdDismissedFullScreenContent();
                AdEventListener adEventListener3 = this.callback;
                if (adEventListener3 != null) {
                    adEventListener3.onAdDismissed();
                    return;
                }
                return;
            default:
                super.onAdDismissedFullScreenContent();
                return;
        }
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Modes 0, 1 and 2 report the end of the show attempt before the failure. The default branch
        // does not tell the mediation listener.
        switch (this.mode) {
            case 0:
                // Only the interstitial mode logs this failure.
                Log.i("@@@XXX", "ads_IntersAdUnit onAdFailedToShowFullScreenContent");
                super.onAdFailedToShowFullScreenContent(adError);
                AdEventListener adEventListener = this.callback;
                if (adEventListener != null) {
                    // The listener learns that the attempt is over before the failure, so a
                    // wrapper such as AdShowCallback closes its loading dialog first.
                    adEventListener.onShowAttemptFinished();
                }
                if (adEventListener != null) {
                    // With a listener set, a failure reaches it as two calls,
                    // onShowAttemptFinished then onAdFailedToShow; the second carries the unit id
                    // and the SDK error.
                    adEventListener.onAdFailedToShow(((InterstitialAdUnit) this.payload).adUnitId, adError);
                    return;
                }
                return;
            case 1:
                super.onAdFailedToShowFullScreenContent(adError);
                AdEventListener adEventListener2 = this.callback;
                if (adEventListener2 != null) {
                    adEventListener2.onShowAttemptFinished();
                }
                if (adEventListener2 != null) {
                    adEventListener2.onAdFailedToShow(((AppOpenAdUnit) this.payload).adUnitId, adError);
                    return;
                }
                return;
            case 2:
                super.onAdFailedToShowFullScreenContent(adError);
                AdEventListener adEventListener3 = this.callback;
                if (adEventListener3 != null) {
                    adEventListener3.onShowAttemptFinished();
                }
                if (adEventListener3 != null) {
                    adEventListener3.onAdFailedToShow(((RewardAdUnit) this.payload).adUnitId, adError);
                    return;
                }
                return;
            default:
                super.onAdFailedToShowFullScreenContent(adError);
                return;
        }
    }

    @Override
    public void onAdImpression() {
        // The unit's state becomes Shown before any listener call and even when the listener is
        // null. The mediation path leaves no state.
        AdState adState = AdState.Shown;
        switch (this.mode) {
            case 0:
                super.onAdImpression();
                InterstitialAdUnit interstitialAdUnit = (InterstitialAdUnit) this.payload;
                // Unlike the click path, the cast runs before any null check, so a payload that
                // does not match its mode throws on impression even with no listener. Collectors
                // of the unit's state, and of a pool state combined from it, see Shown before the
                // listener hears of the impression.
                interstitialAdUnit.mutableState.setValue(adState);
                AdEventListener adEventListener = this.callback;
                if (adEventListener != null) {
                    adEventListener.onAdImpression(interstitialAdUnit.adUnitId);
                    return;
                }
                return;
            case 1:
                super.onAdImpression();
                AppOpenAdUnit appOpenUnit = (AppOpenAdUnit) this.payload;
                appOpenUnit.mutableState.setValue(adState);
                AdEventListener adEventListener2 = this.callback;
                if (adEventListener2 != null) {
                    adEventListener2.onAdImpression(appOpenUnit.adUnitId);
                    return;
                }
                return;
            case 2:
                super.onAdImpression();
                RewardAdUnit rewardUnit = (RewardAdUnit) this.payload;
                rewardUnit.mutableState.setValue(adState);
                AdEventListener adEventListener3 = this.callback;
                if (adEventListener3 != null) {
                    adEventListener3.onAdImpression(rewardUnit.adUnitId);
                    return;
                }
                return;
            default:
                super.onAdImpression();
                return;
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // Modes 0 and 1 call onShowAttemptFinished before onAdShowed, while mode 2 calls them in
        // the reverse order. Listeners that depend on that order see a difference between the
        // kinds.
        switch (this.mode) {
            case 0:
                super.onAdShowedFullScreenContent();
                AdEventListener adEventListener = this.callback;
                if (adEventListener != null) {
                    adEventListener.onShowAttemptFinished();
                }
                if (adEventListener != null) {
                    // onAdOpened is the call AdShowCallback uses to stamp
                    // InterstitialSafeTimer.lastShowTime, so for interstitials that stamp lands
                    // after the loading dialog has been closed.
                    adEventListener.onAdOpened(((InterstitialAdUnit) this.payload).adUnitId);
                    return;
                }
                return;
            case 1:
                super.onAdShowedFullScreenContent();
                AdEventListener adEventListener2 = this.callback;
                if (adEventListener2 != null) {
                    adEventListener2.onShowAttemptFinished();
                }
                if (adEventListener2 != null) {
                    adEventListener2.onAdOpened(((AppOpenAdUnit) this.payload).adUnitId);
                    return;
                }
                return;
            case 2:
                super.onAdShowedFullScreenContent();
                AdEventListener adEventListener3 = this.callback;
                if (adEventListener3 != null) {
                    adEventListener3.onAdOpened(((RewardAdUnit) this.payload).adUnitId);
                }
                if (adEventListener3 != null) {
                    adEventListener3.onShowAttemptFinished();
                    return;
                }
                return;
            default:
                super.onAdShowedFullScreenContent();
                return;
        }
    }
}
