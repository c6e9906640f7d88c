package app.ads2;

import android.content.Context;
import android.util.Log;

import app.ads.AdEventListener;
import app.ads.AdState;

import com.fenvano.ads.openapp.AppOpenManager;
import com.facebook.appevents.n_2;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import hh.h_2;
import jk.a1_2;
import jk.k_2;
import jk.l_2;

/**
 * Forwards ad events for one AdUnit to that unit's listener, and ends the unit's suspended load
 * when loading fails.
 */
public final class AdLoadListener extends AdListener {
     public final k_2 continuation;
     public final Context context;
     public final AdUnit pool;

     public AdLoadListener(AdUnit adUnit, Context context, l_2 cancellableContinuationImpl) {
          this.pool  = adUnit;
          this.context = context;
          this.continuation = cancellableContinuationImpl;
     }

     @Override
     public final void onAdClicked() {
          AdUnit adUnit;
          super.onAdClicked();
          adUnit = this.pool ;
          Log.i(adUnit.logTag, adUnit.name + " onAdClicked");
          AppOpenManager.setAdClicked(AppOpenManager.adClicked);
          if (adUnit.reloadOnClick) {
               // When reloadOnClick is set, a replacement load starts as soon as the ad is
               // clicked.
               n_2.K(a1_2.b, null, null, new ReloadAfterClick(adUnit, this.context, null), 3);
          }

          AdEventListener listener = adUnit.listener;
          if (listener != null) {
               // The listener is optional. Events are only logged when it is null.
               listener.onAdClicked(adUnit.adUnitId);
          }

     }

     @Override
     public final void onAdClosed() {
          AdUnit adUnit;
          super.onAdClosed();
          adUnit = this.pool ;
          Log.i(adUnit.logTag, adUnit.name + " onAdClosed");
          AdEventListener listener = adUnit.listener;
          if (listener != null) {
               listener.onAdClosed(adUnit.adUnitId);
          }

     }

     @Override
     public final void onAdFailedToLoad(LoadAdError loadAdError) {
          h_2.j(loadAdError, "p0");
          super.onAdFailedToLoad(loadAdError);
          AdUnit adUnit = this.pool ;
          Log.i(adUnit.logTag, adUnit.name + " onAdFailedToLoad");
          AdEventListener listener = adUnit.listener;
          if (listener != null) {
               listener.onAdFailedToLoad(adUnit.adUnitId, loadAdError);
          }

          // Resuming with null ends the suspended load on failure. Without it the load would stay
          // suspended until cancelled.
          this.continuation.resumeWith(null);
     }

     @Override
     public final void onAdImpression() {
          AdUnit adUnit;
          super.onAdImpression();
          adUnit = this.pool ;
          Log.i(adUnit.logTag, adUnit.name + " onAdImpression");
          AdEventListener listener = adUnit.listener;
          if (listener != null) {
               listener.onAdImpression(adUnit.adUnitId);
          }

          // The unit is marked Shown only after the listener has been told of the impression.
          AdState shown = AdState.Shown;
          adUnit.mutableState.i(shown);
     }
}
