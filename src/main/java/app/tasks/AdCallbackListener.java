/*
 * Routes ad callbacks from AdEventListener to one of three screens, chosen by the variant fixed at
 * construction, by casting target to EnhancerActivity, SaveActivity or SplashActivity. Open and
 * load-failure events both release the waiting screen: the enhancer screen's show-ads state
 * becomes true, the save screen's loading is dismissed, and splash navigates on. Paid events go to
 * FirebaseHolder.logPaidEvent under a placement name for each variant. When the splash
 * interstitial is dismissed, it starts preloading the next screen's ads, chosen by the first-open
 * flag and the ad toggles in AppPrefs.
 */
package app.tasks;

import android.content.SharedPreferences;
import android.util.Log;

import app.ads.AdEventListener;
import app.ads.MultiAdLoader;
import app.ads.AdPools;
import analytics.FirebaseHolder;
import app.prefs.AppPrefs;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.ResponseInfo;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.bramerel.enhancer.image.ui.activity.SaveActivity;
import com.bramerel.enhancer.image.ui.activity.SplashActivity;
import kotlin.jvm.internal.Intrinsics;

public final class AdCallbackListener extends AdEventListener{

  // 0 = enhancer reward ad, 1 = save reward ad, 2 = splash interstitial
  public final int variant;
  /**
   * Must be the activity class that matches variant; every callback casts it unchecked, so a
   * mismatch throws ClassCastException on the first event.
   */
  public final BaseActivity target;

  public AdCallbackListener(BaseActivity target,int variant){
    this.variant = variant;
    this.target = target;
  }

  @Override
  public final void onAdLoaded(String str){
    // Both branches only null-check the id, so a loaded ad changes no screen; the screen reacts
    // once the ad opens or fails.
    switch(this.variant){
      case 2:
        Intrinsics.checkNotNullParameter(str,"adUnitId");
        return;
      default:
        Intrinsics.checkNotNullParameter(str,"adUnitId");
        return;
    }
  }

  @Override
  public final void onAdOpened(String str){
    switch(this.variant){
      case 0:
        Intrinsics.checkNotNullParameter(str,"adUnitId");
        ((EnhancerActivity)this.target).getShowAdsState().setValue(true);
        return;
      case 1:
        Intrinsics.checkNotNullParameter(str,"adUnitId");
        SaveActivity saveactivity = (SaveActivity)this.target;
        saveactivity.dismissLoading();
        return;
      default:
        Intrinsics.checkNotNullParameter(str,"adUnitId");
        Log.i("ads_inter_safe_timer", "InterstitialSafeTimer -> set last time show");
        // Stores the current epoch milliseconds in the static lastShowTime before navigating, so
        // any code reading InterstitialSafeTimer sees this show.
        ads.InterstitialSafeTimer.lastShowTime = System.currentTimeMillis();
        SplashActivity splashactivity = (SplashActivity)this.target;
        splashactivity.navigateNext();
        return;
    }
  }

  @Override
  public final void onAdFailedToLoad(String adUnitId, AdError adError) {
    switch (this.variant) {
      case 0: {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(adError, "error");
        // Base failure handling runs first, then the screen is released as if the ad had been
        // shown.
        super.onAdFailedToLoad(adUnitId, adError);
        ((EnhancerActivity) this.target).getShowAdsState().setValue(true);
        return;
      }
      case 1: {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(adError, "error");
        super.onAdFailedToLoad(adUnitId, adError);
        SaveActivity saveActivity = (SaveActivity) this.target;
        saveActivity.dismissLoading();
        return;
      }
      default: {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(adError, "error");
        super.onAdFailedToLoad(adUnitId, adError);
        SplashActivity splashActivity = (SplashActivity) this.target;
        splashActivity.navigateNext();
        return;
      }
    }
  }

  @Override
  public final void onAdFailedToShow(String adUnitId, AdError adError) {
    // Each screen moves on when showing fails (no ad ready), as when loading fails.
    switch (this.variant) {
      case 0: {
        // Variant 0 skips the null checks that case 2 makes; variant 1 falls to default and only
        // delegates to super.
        super.onAdFailedToShow(adUnitId, adError);
        ((EnhancerActivity) this.target).getShowAdsState().setValue(true);
        return;
      }
      case 2: {
        Intrinsics.checkNotNullParameter(adUnitId, "adUnitId");
        Intrinsics.checkNotNullParameter(adError, "error");
        super.onAdFailedToShow(adUnitId, adError);
        SplashActivity splashActivity = (SplashActivity) this.target;
        splashActivity.navigateNext();
        return;
      }
      default:
        super.onAdFailedToShow(adUnitId, adError);
        return;
    }
  }

  @Override
  public final void onPaidEventWithInfo(AdValue adValue, ResponseInfo responseInfo) {
    switch (this.variant) {
      case 0: {
        Intrinsics.checkNotNullParameter(adValue, "value");
        super.onPaidEventWithInfo(adValue, responseInfo);
        // Variants 0 and 1 log the same ad unit string and differ only in placement name.
        FirebaseHolder.logPaidEvent("RewardCreate", "ca-app-pub-0000000000000000/0000000001", adValue, responseInfo);
        return;
      }
      case 1: {
        Intrinsics.checkNotNullParameter(adValue, "value");
        super.onPaidEventWithInfo(adValue, responseInfo);
        FirebaseHolder.logPaidEvent("RewardSave", "ca-app-pub-0000000000000000/0000000001", adValue, responseInfo);
        return;
      }
      default: {
        Intrinsics.checkNotNullParameter(adValue, "value");
        FirebaseHolder.logPaidEvent("IntersSplash", "ca-app-pub-0000000000000000/0000000002", adValue, responseInfo);
        return;
      }
    }
  }

  @Override
  public final void onAdDismissed() {
    switch (this.variant) {
      case 2: {
        // A null preferences field means AppPrefs was never initialised; the access throws instead
        // of falling back to a default.
        SharedPreferences sharedPreferences = AppPrefs.preferences;
        if (sharedPreferences == null) {
          Intrinsics.throwUninitializedPropertyAccessException("preferences");
          throw null;
        } else if (sharedPreferences.getBoolean("is_first_open_app", ((Boolean) AppPrefs.isFirstOpenApp.defaultValue).booleanValue())) {
          if (AppPrefs.getNativeLanguage()) {
            MultiAdLoader.loadAdsWithDefaults(AdPools.nativeLanguagePool, (SplashActivity) this.target, 25000L, 2, null, 8);
            return;
          }
          return;
        } else {
          // The two checks are independent, so one dismissal can start both the home native and
          // the all-screens interstitial pools.
          if (AppPrefs.getNativeHome()) {
            MultiAdLoader.loadAdsWithDefaults(AdPools.nativeHomePool, (SplashActivity) this.target, 25000L, 2, null, 8);
          }
          if (AppPrefs.getIntersAll()) {
            MultiAdLoader.loadAdsWithDefaults(AdPools.intersAllPool, (SplashActivity) this.target, 25000L, 2, null, 8);
            return;
          }
          return;
        }
      }
      default:
        return;
    }
  }

}
