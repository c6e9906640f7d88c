package analytics

import android.os.Bundle
import android.util.Log
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import model.EntryPoint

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

    /** Logs that the paywall was opened from [entryPoint]; [feature] names the pro button, if any. */
    @JvmStatic
    @JvmOverloads
    fun logEntryPoint(entryPoint: EntryPoint, feature: String = "") {
        val params = Bundle()
        params.putString("entry_point", entryPoint.name)
        if (feature.isNotEmpty()) params.putString("feature", feature)
        analytics?.logEvent("iap_entry_point", params)
        Log.d("@@@XXX", "Event: iap_entry_point ${entryPoint.name} $feature")
    }

    /** Logs a subscription bought on the paywall opened from [entryPoint]. */
    @JvmStatic
    @JvmOverloads
    fun logIapPurchase(entryPoint: EntryPoint, productId: String, feature: String = "") {
        val params = Bundle()
        params.putString("entry_point", entryPoint.name)
        params.putString("product_id", productId)
        if (feature.isNotEmpty()) params.putString("feature", feature)
        analytics?.logEvent("iap_purchase", params)
        Log.d("@@@XXX", "Event: iap_purchase ${entryPoint.name} $productId $feature")
    }

    /** Logs the event [name] with [params]. */
    @JvmStatic
    fun logEvent(name: String, params: Bundle?) {
        analytics?.logEvent(name, params)
        Log.d("@@@XXX", "Event: $name")
    }

    /** Logs a plain named event. */
    @JvmStatic
    fun logEvent(name: String) {
        analytics?.logEvent(name, null)
    }

    /**
     * Logs an ad's paid event as custom_roas (the shape of AnalyticsManager.logCustomRoas): the
     * placement, the unit id, the value in currency units, the currency and the precision.
     */
    @JvmStatic
    fun logPaidEvent(placement: String, adUnitId: String, value: AdValue, info: ResponseInfo?) {
        val params = Bundle()
        params.putString("placement", placement)
        params.putString("adUnitId", adUnitId)
        params.putFloat("value", value.valueMicros / 1e6f)
        params.putString("currency", value.currencyCode)
        params.putInt("precisionType", value.precisionType)
        info?.responseId?.let { params.putString("responseId", it) }
        analytics?.logEvent("custom_roas", params)
        Log.i("[AnalyticsManager]", "custom_roas $placement")
    }

    /** Logs that [screen], shown by [screenClass], was opened (as a screen view). */
    @JvmStatic
    fun logEvent(screen: String, screenClass: String) = logScreenView(screen, screenClass)
}

