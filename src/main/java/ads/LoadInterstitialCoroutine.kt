package ads

import android.content.Context
import app.ads.AdEventListener
import app.ads.AdState
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.withTimeoutOrNull

suspend fun loadInterstitialCoroutine(initTime:Long,maxRetry:Int,context:Context,adEventListener: AdEventListener?,loader:InterstitialAdUnit):Boolean{
    // initTime ms limits the whole retry sequence, including backoff waits.
    val ads = withTimeoutOrNull(initTime) {
        loadAdsCoroutine(maxRetry,context,adEventListener,loader)
    }
    if (ads!=null) {
        loader.ad = ads
        loader.loadedAt = System.currentTimeMillis()
        loader.mutableState.value = AdState.Ready
        return true
    }else{
        // A timeout and exhausted retries both end here as Failure.
        loader.mutableState.value = AdState.Failure
        return false
    }
}
