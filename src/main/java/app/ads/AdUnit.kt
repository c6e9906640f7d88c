/*
 * Loads a native ad for one unit id and binds it into a screen's ad container. startLoad builds a
 * fresh SDK AdLoader for each request and passes the NativeAd or the failure outcome back through
 * onResult. The caller's load flow keeps the result in ad, and showIn reads it from there later.
 * showIn fills whichever asset views the container provides and falls back to a minimal view built
 * in code. It also hides the shimmer placeholder.
 */
package app.ads

import analytics.FirebaseHolder
import android.content.Context
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.bramerel.enhancer.image.R
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * One native ad unit: loads a NativeAd (events go to [listener] through AdLoadListener) and shows
 * it in a screen's ad container. Shown on impression; with [reloadOnClick] a click loads a new one.
 */
class AdUnit(
    @JvmField val adUnitId: String,
    @JvmField val reloadOnClick: Boolean,
    @JvmField val name: String,
    @JvmField val listener: AdEventListener?
) : SingleAdLoader(adUnitId) {
    @JvmField val logTag = "ads_NativeAdUnit"
    @JvmField val id = adUnitId

    /**
     * Success reaches onResult through forNativeAd. AdLoadListener, which is given this unit, the
     * context and onResult, handles the other load callbacks.
     */
    override fun startLoad(context: Context, eventListener: AdEventListener?, onResult: (Any?) -> Unit) {
        Log.i(logTag, "$name loadAd")
        // The builder is made for each call, so every retry sends a new request.
        AdLoader.Builder(context, adUnitId)
            .forNativeAd { ad ->
                Log.i(logTag, "$name onNativeAdLoaded")
                // The paid-event listener is attached before the waiting load gets the ad.
                ad.setOnPaidEventListener { value -> listener?.onPaidEventWithInfo(value, ad.responseInfo) }
                // The event name is the unit's name plus a suffix, so a unit named home logs
                // home_loaded.
                FirebaseHolder.logEvent(name + "_loaded")
                onResult(ad)
            }
            .withAdListener(AdLoadListener(this, context, onResult))
            .build()
            .loadAd(AdRequest.Builder().build())
    }

    /**
     * Puts the loaded ad into [container]: binds it to the native_ad_view inside (or a plain one
     * made for it), shows that view and hides the shimmer placeholder.
     */
    fun showIn(container: FrameLayout) {
        // With no loaded NativeAd the container is left exactly as it was.
        val nativeAd = ad as NativeAd? ?: return
        Log.i(logTag, "$name showIn")
        // The fallback view takes the native_ad_view id, so a later showIn on the same container
        // finds it instead of adding another.
        val adView = container.findViewById<NativeAdView>(R.id.native_ad_view) ?: plainAdView(container)
        adView.findViewById<TextView>(R.id.ad_headline)?.let { it.text = nativeAd.headline; adView.headlineView = it }
        adView.findViewById<TextView>(R.id.ad_body)?.let { it.text = nativeAd.body; adView.bodyView = it }
        adView.findViewById<TextView>(R.id.ad_call_to_action)?.let { it.text = nativeAd.callToAction; adView.callToActionView = it }
        adView.findViewById<ImageView>(R.id.ad_app_icon)?.let { it.setImageDrawable(nativeAd.icon?.drawable); adView.iconView = it }
        adView.findViewById<MediaView>(R.id.ad_media)?.let { it.setMediaContent(nativeAd.mediaContent); adView.mediaView = it }
        // setNativeAd comes after the asset views are assigned, so the SDK registers the assets
        // for clicks and impressions.
        adView.setNativeAd(nativeAd)
        adView.visibility = View.VISIBLE
        // The placeholder is stopped and removed only when the container has one; otherwise this
        // step is skipped.
        container.findViewById<ShimmerFrameLayout>(R.id.shimmer_view_container)?.let {
            it.stopShimmer()
            it.visibility = View.GONE
        }
        container.visibility = View.VISIBLE
    }

    /**
     * Gives only headline, body and call-to-action text; with no icon or media view, those assets
     * are skipped in showIn. The padding is 16 px, not dp.
     */
    private fun plainAdView(container: FrameLayout): NativeAdView {
        val context = container.context
        val adView = NativeAdView(context).apply { id = R.id.native_ad_view }
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; setPadding(16, 16, 16, 16) }
        column.addView(TextView(context).apply { id = R.id.ad_headline; textSize = 16f })
        column.addView(TextView(context).apply { id = R.id.ad_body })
        column.addView(TextView(context).apply { id = R.id.ad_call_to_action })
        adView.addView(column)
        container.addView(adView)
        return adView
    }
}
