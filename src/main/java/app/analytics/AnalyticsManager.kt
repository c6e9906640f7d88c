package app.analytics

import android.os.Bundle
import android.util.Log
import android.util.Pair
import com.google.firebase.analytics.FirebaseAnalytics
import firebase.AnalyticsProvider
import startup.StartupInitializer

object AnalyticsManager {
    /**
     * May be null, so every call uses ?. and logging becomes a no-op.
     */
    val analytics: FirebaseAnalytics? = AnalyticsProvider.get()

    init {
        // Runs after the analytics property is set, since initializers run in textual order.
        StartupInitializer.ensureInitialized()
    }

    /**
     * Logs a simple named event to Firebase Analytics.
     */
    fun logEvent(eventName: String) {
        try {
            analytics?.a(null, eventName)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Logs a custom ROAS event to Firebase Analytics.
     *
     * @param valueMicros The revenue in micro-units.
     * @param adUnitId The identifier of the ad unit.
     * @param currency The currency code.
     * @param precisionType The precision type of the value.
     */
    fun logCustomRoas(
        valueMicros: Long,
        adUnitId: String,
        currency: String?,
        precisionType: Int
    ) {
        // Micros are scaled to a Float, e.g. 1_500_000 becomes 1.5f.
        val params: List<Pair<String, Any?>> = listOf(
            Pair("adUnitId", adUnitId),
            Pair("value", valueMicros / 1e6f),
            Pair("currency", currency),
            Pair("precisionType", precisionType)
        )
        val bundle = Bundle()
        for (pair in params) {
            // Each value goes in by its runtime type; anything not Float, Long, Double or Int is
            // stored as its string form, and a null (such as a null currency) as a null string.
            when (val value = pair.second) {
                is Float -> bundle.putFloat(pair.first, value)
                is Long -> bundle.putLong(pair.first, value)
                is Double -> bundle.putDouble(pair.first, value)
                is Int -> bundle.putInt(pair.first, value)
                else -> bundle.putString(pair.first, value?.toString())
            }
        }
        // A failing analytics call is only printed; the log line below still runs.
        try {
            analytics?.a(bundle, "custom_roas")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        Log.i("[AnalyticsManager]", "custom_roas")
    }
}
