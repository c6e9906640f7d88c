package analytics

import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * The app's Firebase Analytics instance, set by the Application, and its logging calls.
 */
object FirebaseHolder {
    @JvmField
    var analytics: FirebaseAnalytics? = null

    @JvmField
    var crashlytics: FirebaseCrashlytics? = null

    /** Logs a screen_view event for [screen] shown by [screenClass]. */
    @JvmStatic
    fun logScreenView(screen: String, screenClass: String) {
        val params = Bundle()
        params.putString(FirebaseAnalytics.Param.SCREEN_NAME, screen)
        params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, screenClass)
        analytics?.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params)
        Log.d("@@@XXX", "Screen: $screen")
    }

    /** Logs that [screen], shown by [screenClass], was opened (as a screen view). */
    @JvmStatic
    fun logEvent(screen: String, screenClass: String) = logScreenView(screen, screenClass)
}
