/*
 * Builds the app's ad pools once, when the class is first loaded. Each native, interstitial and
 * rewarded unit is created (native units with their own listener), wrapped in a one-element array
 * and passed to a pool along with an enable flag read from AppPrefs. The pools are then published
 * as static fields. The flags are read during class loading, so AppPrefs.preferences must be set
 * before any field here is first accessed.
 */
package app.ads;

import android.content.SharedPreferences;

import ads.InterstitialAdUnit;
import app.prefs.AppPrefs;
import app.rewarded.RewardAdUnit;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

/**
 * Holds only static state and declares no instance members.
 */
public abstract class AdPools {

    /**
     * Assigned once by the static block below, so each reference is fixed after class
     * initialization.
     */
    public static final AdPool nativeHomePool;

    public static final AdPool nativeFinalizingArtPool;

    public static final ads.AdPool intersAllPool;

    public static final AdPool nativeLanguagePool;

    public static final AdPool rewardCreatePool;

    public static final AdPool rewardSavePool;

    static {
        // Each listener gets the same name string as the unit it is attached to. The second AdUnit
        // argument is false only for this unit, and true for the other three native units.
        NativeAdListener nativeLanguageListener = new NativeAdListener("native_language_unit", 2);
        AdUnit nativeLanguageUnit = new AdUnit(
                "YOUR_NATIVE_LANGUAGE_AD_UNIT_ID",
                false,
                "native_language_unit",
                nativeLanguageListener
        );

        NativeAdListener nativeObListener = new NativeAdListener("native_ob_unit", 3);
        AdUnit nativeObUnit = new AdUnit(
                "YOUR_NATIVE_OB_AD_UNIT_ID",
                true,
                "native_ob_unit",
                nativeObListener
        );

        NativeAdListener nativeHomeListener = new NativeAdListener("native_home_unit", 1);
        AdUnit nativeHomeUnit = new AdUnit(
                "YOUR_NATIVE_HOME_AD_UNIT_ID",
                true,
                "native_home_unit",
                nativeHomeListener
        );

        NativeAdListener nativeFinalizingArtListener = new NativeAdListener("native_finalizing_art_unit", 0);
        AdUnit nativeFinalizingArtUnit = new AdUnit(
                "YOUR_NATIVE_FINALIZING_ART_AD_UNIT_ID",
                true,
                "native_finalizing_art_unit",
                nativeFinalizingArtListener
        );

        InterstitialAdUnit intersAllUnit = new InterstitialAdUnit("YOUR_INTERS_ALL_AD_UNIT_ID", "inters_all_unit");
        RewardAdUnit rewardCreateUnit = new RewardAdUnit("reward_create_ads");
        RewardAdUnit rewardSaveUnit = new RewardAdUnit("reward_save_ads");

        AdUnit[] nativeObUnits = {nativeObUnit};
        SharedPreferences sharedPreferences = AppPrefs.preferences;
        // The native_ob flag is read straight from SharedPreferences, not through a getter. If
        // AppPrefs has not been initialized yet, this throws, class initialization fails, and
        // every field here becomes unusable.
        if (sharedPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferences");
            throw null;
        }
        // When the key has never been written, the value falls back to the default stored on
        // AppPrefs.nativeOb.
        boolean nativeObEnabled = sharedPreferences.getBoolean("native_ob", (Boolean) AppPrefs.nativeOb.defaultValue);
        // The result is not kept
        new AdPool(nativeObUnits, "native_ob_pool", nativeObEnabled);

        AdUnit[] nativeHomeUnits = {nativeHomeUnit};
        boolean nativeHomeEnabled = AppPrefs.getNativeHome();
        nativeHomePool = new AdPool(nativeHomeUnits, "native_home_pool", nativeHomeEnabled);

        AdUnit[] nativeFinalizingArtUnits = {nativeFinalizingArtUnit};
        boolean nativeFinalizingArtEnabled = AppPrefs.getNativeFinalizingArt();
        nativeFinalizingArtPool = new AdPool(nativeFinalizingArtUnits, "native_finalizing_art_pool", nativeFinalizingArtEnabled);

        InterstitialAdUnit[] intersAllUnits = {intersAllUnit};
        boolean intersAllEnabled = AppPrefs.getIntersAll();
        // This pool comes from the ads package and takes extra arguments plus its own coroutine
        // scope on the Default dispatcher. The SupervisorJob keeps a failing child coroutine from
        // cancelling the scope or its siblings.
        intersAllPool = new ads.AdPool(intersAllUnits, "inters_all_pool", intersAllEnabled, true, 1500L, "", false, CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(SupervisorKt.SupervisorJob(null))));

        AdUnit[] adUnits = {nativeLanguageUnit};
        boolean nativeLanguageEnabled = AppPrefs.getNativeLanguage();
        nativeLanguagePool = new AdPool(adUnits, "native_language_pool", nativeLanguageEnabled);

        RewardAdUnit[] rewardCreateUnits = {rewardCreateUnit};
        boolean rewardCreateEnabled = AppPrefs.getRewardCreate();
        // Reward pools use the same three-argument constructor as the native pools, but pass
        // RewardAdUnit arrays.
        rewardCreatePool = new AdPool(rewardCreateUnits, "reward_create_pool", rewardCreateEnabled);

        RewardAdUnit[] rewardSaveUnits = {rewardSaveUnit};
        boolean rewardSaveEnabled = AppPrefs.getRewardSave();
        rewardSavePool = new AdPool(rewardSaveUnits, "reward_save_pool", rewardSaveEnabled);
    }
}
