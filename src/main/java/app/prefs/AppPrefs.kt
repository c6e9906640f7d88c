/*
 * Maps setting names to SharedPreferences keys and reads or writes them through the single
 * preferences object. Pref values only pair a key with a default and read nothing themselves, so
 * callers look values up with key and defaultValue. The accessors further down hard-code their own
 * keys and defaults. Every write uses apply, which updates memory at once and saves to disk in the
 * background.
 */
package app.prefs

import android.content.SharedPreferences

/**
 * A stored setting: its key and the value used while nothing is stored under it. Kotlin callers
 * read the default as [second], Java callers as [defaultValue].
 */
class Pref<T>(@JvmField val key: String, @JvmField val defaultValue: T) {
    /**
     * Returns the same value as defaultValue under another name and never reads the stored
     * setting.
     */
    val second: T get() = defaultValue
}

/**
 * The app's settings, kept in one SharedPreferences file that the Application sets before any
 * screen is attached. Ad flags default to on; the premium flag is the one stored value that
 * [isPremium] and [isAlwaysAllowed] share.
 */
object AppPrefs {
    @JvmStatic
    lateinit var preferences: SharedPreferences

    @JvmField val isFirstOpenApp = Pref("is_first_open_app", true)
    @JvmField val isTipHome = Pref("is_tip_home", false)
    @JvmField val isTipEnhancer = Pref("is_tip_enhancer", false)
    @JvmField val isTipAnime = Pref("is_tip_anime", false)
    @JvmField val nativeOb = Pref("native_ob", true)
    @JvmField val splashIntersPref = Pref("splash_inters", true)
    @JvmField val appResumeAdsPref = Pref("app_resume_ads", true)
    @JvmField val intervalSafeForOtherIntersPref = Pref("interval_safe_for_other_inters", 15000)
    @JvmField val interPw = Pref("inter_pw", true)
    @JvmField val ShareBannerAds = Pref("share_banner_ads", true)
    /**
     * This is the same Pref object as ShareBannerAds, not a copy, so both names share one key and
     * one default.
     */
    @JvmField val shareBannerAds = ShareBannerAds
    @JvmField val shareBannerAdsCollapseMode = Pref("share_banner_ads_collapse_mode", false)
    @JvmField val saveBannerAds = Pref("save_banner_ads", true)
    @JvmField val saveBannerAdsCollapseMode = Pref("save_banner_ads_collapse_mode", false)
    /**
     * This is an alias of saveBannerAdsCollapseMode, so both names refer to the
     * save_banner_ads_collapse_mode key.
     */
    @JvmField val shareSaveBannerAdsCollapseMode = saveBannerAdsCollapseMode
    @JvmField val enhancerBannerAds = Pref("enhancer_banner_ads", true)

    @JvmStatic
    fun clearFirstOpenApp() = preferences.edit().putBoolean(isFirstOpenApp.key, false).apply()

    @JvmStatic
    @get:JvmName("getIsFirstRun")
    val isFirstRun: Boolean get() = preferences.getBoolean("is_first_run", true)

    @JvmStatic
    fun getLanguage2(): String? = preferences.getString("language", null)

    @JvmStatic
    fun setLanguage(language: String?) = preferences.edit().putString("language", language).apply()

    @JvmStatic
    val openAppCounter: Int get() = preferences.getInt("open_app_counter", 0)

    @JvmStatic
    var openHomeCounter: Int
        get() = preferences.getInt("open_home_counter", 0)
        set(value) = preferences.edit().putInt("open_home_counter", value).apply()

    @JvmStatic
    fun setIsTipHome() = preferences.edit().putBoolean(isTipHome.key, true).apply()

    @JvmStatic
    var isPremium: Boolean
        get() = preferences.getBoolean("is_premium", false)
        set(value) = preferences.edit().putBoolean("is_premium", value).apply()

    @JvmStatic
    fun isAlwaysAllowed(): Boolean = isPremium

    @JvmStatic val nativeHome: Boolean get() = preferences.getBoolean("native_home", true)
    @JvmStatic val nativeLanguage: Boolean get() = preferences.getBoolean("native_language", true)
    @JvmStatic val intersAll: Boolean get() = preferences.getBoolean("inters_all", true)
    @JvmStatic val nativeCreate: Boolean get() = preferences.getBoolean("native_create", true)
    @JvmStatic val rewardCreate: Boolean get() = preferences.getBoolean("reward_create", true)
    @JvmStatic val rewardSave: Boolean get() = preferences.getBoolean("reward_save", true)
    @JvmStatic val nativeFinalizingArt: Boolean get() = preferences.getBoolean("native_finalizing_art", true)
}
