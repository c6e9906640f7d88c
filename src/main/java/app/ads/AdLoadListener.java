/*
 * Relays the ad SDK's callbacks for one AdUnit. Each event is logged under the unit's tag and
 * passed to the unit's AdEventListener when one is set. A click also calls the app-open manager
 * and, if the unit asks for it, starts a new load. An impression moves the unit's state to Shown.
 * A load failure also completes the pending load through onResult.
 */
package app.ads;

import android.content.Context;
import android.util.Log;

import com.fenvano.ads.openapp.AppOpenManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.LoadAdError;

import app.loading.LoaderInvoker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.GlobalScope;

/**
 * Forwards ad events for one AdUnit to that unit's listener, and ends the unit's waiting load
 * when loading fails.
 */
public final class AdLoadListener extends AdListener {
     /**
      * Completes the load that is waiting on this listener. In this class only onAdFailedToLoad
      * calls it, and always with null.
      */
     public final Function1<Object, Unit> onResult;
     public final Context context;
     public final AdUnit unit;

     public AdLoadListener(AdUnit adUnit, Context context, Function1<Object, Unit> onResult) {
          this.unit = adUnit;
          this.context = context;
          this.onResult = onResult;
     }

     @Override
     public final void onAdClicked() {
          AdUnit adUnit;
          super.onAdClicked();
          adUnit = this.unit;
          Log.i(adUnit.logTag, adUnit.name + " onAdClicked");
          // Runs on every click, before the optional reload and before the listener hears of the
          // click.
          AppOpenManager.INSTANCE.disableAppOpenResumeOnce();
          if (adUnit.reloadOnClick) {
               // Follows the argument order AdPool uses (repeat count, then delay), so this is 2
               // repeats after 25000 ms. It runs on GlobalScope, so no caller's scope bounds it,
               // and its listener is null, so the reload reports to no one.
               new LoaderInvoker(2, 25000L, this.context, null, adUnit).launchIn(GlobalScope.INSTANCE);
          }

          AdEventListener listener = adUnit.listener;
          if (listener != null) {
               listener.onAdClicked(adUnit.adUnitId);
          }

     }

     @Override
     public final void onAdClosed() {
          AdUnit adUnit;
          super.onAdClosed();
          adUnit = this.unit;
          Log.i(adUnit.logTag, adUnit.name + " onAdClosed");
          AdEventListener listener = adUnit.listener;
          if (listener != null) {
               listener.onAdDismissed();
          }

     }

     @Override
     public final void onAdFailedToLoad(LoadAdError loadAdError) {
          // Kotlin's null check throws right away if the SDK passes a null error.
          Intrinsics.checkNotNullParameter(loadAdError, "p0");
          super.onAdFailedToLoad(loadAdError);
          AdUnit adUnit = this.unit;
          Log.i(adUnit.logTag, adUnit.name + " onAdFailedToLoad");
          AdEventListener listener = adUnit.listener;
          if (listener != null) {
               listener.onAdFailedToLoad(adUnit.adUnitId, loadAdError);
          }

          // Answering null ends the waiting load on failure. Without it the load would wait until
          // its timeout.
          this.onResult.invoke(null);
     }

     @Override
     public final void onAdImpression() {
          AdUnit adUnit;
          super.onAdImpression();
          adUnit = this.unit;
          Log.i(adUnit.logTag, adUnit.name + " onAdImpression");
          AdEventListener listener = adUnit.listener;
          if (listener != null) {
               listener.onAdImpression(adUnit.adUnitId);
          }

          // Only an impression changes mutableState here. Clicks, closes and failures leave it as
          // it was.
          AdState shown = AdState.Shown;
          adUnit.mutableState.setValue(shown);
     }
}
