/*
 * Loads an app-open ad through the Google Mobile Ads SDK when SingleAdLoader asks for one. It
 * reports first to an optional AdEventListener and then to the result callback.
 */
package appopen

import android.content.Context
import android.util.Log
import app.ads.AdEventListener
import app.ads.SingleAdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

/** The app-open ad unit: loads an AppOpenAd, which AppOpenManager shows when the app returns. */
class AppOpenAdUnit : SingleAdLoader("YOUR_APP_OPEN_AD_UNIT_ID") {
    /**
     * The unit id is also passed to the superclass constructor; startLoad uses this copy.
     */
    @JvmField val adUnitId = "YOUR_APP_OPEN_AD_UNIT_ID"
    @JvmField val name = "app_open_ads"
    /**
     * Log tag for this unit; name only labels the log line.
     */
    @JvmField val tag = "ads_AppOpenAdUnit"

    /**
     * Exactly one of the two callbacks runs per load: onResult gets the AppOpenAd on success and
     * null on failure. It always runs after eventListener has been told, and that step is skipped
     * when eventListener is null.
     */
    override fun startLoad(context: Context, eventListener: AdEventListener?, onResult: (Any?) -> Unit) {
        Log.i(tag, "$name loadAd")
        AppOpenAd.load(context, adUnitId, AdRequest.Builder().build(), object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                eventListener?.onAdLoaded(adUnitId)
                onResult(ad)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                eventListener?.onAdFailedToLoad(adUnitId, loadAdError)
                onResult(null)
            }
        })
    }
}
