/*
 * Runs once per process, before any activity. One SharedPreferences file is handed to both
 * AppPrefs and ViewUtils, analytics and the API base URL are set, and an AppInitializer is
 * created. AppOpenManager is then registered for activity lifecycle events and configured with the
 * resume-ads setting.
 */
package com.bramerel.enhancer.image

import android.app.Application
import android.content.Context
import analytics.FirebaseHolder
import app.api.EnhancerApi
import app.ads.AdValueLogger
import app.prefs.AppPrefs
import com.bramerel.enhancer.image.ui.activity.SplashActivity
import com.fenvano.ads.openapp.AppOpenManager
import com.google.firebase.analytics.FirebaseAnalytics
import config.AppInitializer
import utils.ViewUtils

/**
 * Sets up, before any screen is attached, what the screens read first: the settings file and
 * analytics; then app-open ads, shown when the app returns to the foreground.
 */
class EnhancerApplication : Application() {
    /**
     * Readable only after onCreate has set it; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var initializer: AppInitializer

    override fun onCreate() {
        super.onCreate()
        val preferences = getSharedPreferences("enhancer_prefs", Context.MODE_PRIVATE)
        // Both holders get the same instance, so a write through one is seen by the other.
        AppPrefs.preferences = preferences
        ViewUtils.preferences = preferences
        FirebaseHolder.analytics = FirebaseAnalytics.getInstance(this)
        EnhancerApi.baseUrl = getString(R.string.enhancer_api_url)
        initializer = AppInitializer(this)
        // AppOpenManager is itself the lifecycle callback, so it sees every activity of the
        // process from the first one.
        registerActivityLifecycleCallbacks(AppOpenManager)
        // The flag comes from the stored "app_resume_ads" value, falling back to the second
        // element of AppPrefs.appResumeAdsPref when that value was never written.
        AppOpenManager.register(
            preferences.getBoolean("app_resume_ads", AppPrefs.appResumeAdsPref.second),
            AdValueLogger(0),
            SplashActivity::class.java
        )
    }
}
