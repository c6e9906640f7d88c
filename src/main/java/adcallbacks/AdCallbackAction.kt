/*
 * Ties one ad show to the screen change that follows it and to revenue logging. Only dismissal and
 * paid events with info do anything here; every other AdEventListener event falls to the base
 * class. next runs on each onAdDismissed call.
 */
package adcallbacks

import analytics.FirebaseHolder
import app.ads.AdEventListener
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.ResponseInfo

/**
 * Show listener of an interstitial placed before a screen change: [next] runs once the ad is over
 * (every show path, shown or not, ends in onAdDismissed) and paid events are logged under
 * [placement] and [adUnitId].
 */
class AdCallbackAction(
    private val next: () -> Unit,
    private val placement: String,
    private val adUnitId: String,
    private val flags: Int
) : AdEventListener() {
    override fun onAdDismissed() {
        next()
    }

    override fun onPaidEventWithInfo(adValue: AdValue, responseInfo: ResponseInfo?) {
        FirebaseHolder.logPaidEvent(placement, adUnitId, adValue, responseInfo)
    }
}
