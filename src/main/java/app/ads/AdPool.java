/*
 * Treats several single ad loaders of one kind as one source: native AdUnits, app-open units or
 * rewarded units. The constructor used sets kind, which picks the branch in loadAd and loadAds.
 * loadAd returns the first ready loader in array order and can start a pool load when none is
 * ready. loadAds does nothing while the pool is disabled or its combined state is Loading or
 * Ready. Otherwise it either launches one LoaderInvoker per loader or one LoaderSequence for the
 * whole pool, on the pool's scope. showAds checks preload and readiness before showing a rewarded
 * unit.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import app.loading.LoaderInvoker;
import app.loading.LoaderSequence;
import app.rewarded.RewardAdUnit;
import app.store.LoadStrategy;

import appopen.AppOpenAdUnit;

import com.google.android.gms.ads.AdError;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;

import java.util.Arrays;

public final class AdPool extends MultiAdLoader {
     public final String logTag;
     public final String name;
     // 0 = native ads, 1 = app open ads, 2 = rewarded ads
     public int kind;
     /**
      * Raw strategy value. loadAds turns it into an index with LoadStrategy.indexOf, then into
      * case 1 (parallel) or 2 (sequence) through LoadStrategyIds.ids. A value that maps to any
      * other case logs the load but launches nothing.
      */
     public final int loadStrategy;

     /**
      * Both early exits call onAdDismissed first and then onAdFailedToShow with an empty ad unit
      * id, code -10000 when the pool is disabled and -10001 when it is not ready. callback is used
      * without a null check, so it must be non-null whenever a guard fails.
      */
     public static void showAds(AdPool pool, Activity activity, Function1 onReward, AdEventListener callback) {
          Intrinsics.checkNotNullParameter(activity, "activity");
          StringBuilder sb = new StringBuilder("showAds pool: ");
          sb.append(pool.name);
          Log.d(pool.logTag, sb.toString());

          if (!pool.preload) {
               Log.e(pool.logTag, "showAds: pool " + pool.name + " disabled");
               callback.onAdDismissed();
               callback.onAdFailedToShow("", new AdError(-10000, "This ads not enabled", ""));
               return;
          }
          // Any state other than Ready fails at once, including Loading. The call does not wait
          // for a load in progress.
          if (pool.getCombinedState() != AdState.Ready) {
               Log.e(pool.logTag, "showAds: pool " + pool.name + " not ready");
               callback.onAdDismissed();
               callback.onAdFailedToShow("", new AdError(-10001, "This ads not ready", ""));
               return;
          }

          // Expects a rewarded pool, since the result is cast to RewardAdUnit. Passing false means
          // showing never starts a load, and if no unit is ready no callback fires.
          RewardAdUnit iAd = (RewardAdUnit) pool.loadAd(activity, false, null);
          if (iAd != null) {
               iAd.show(activity, onReward, callback);
          }
     }

     /**
      * Scans loaders in array order and returns the first whose isReady() is true, so earlier
      * units take priority. Kind 1 and the default branch (kind 2 and any other value) handle a
      * miss the same way: with loadIfAbsent they call loadAds with a 30000 ms delay, repeat count
      * 2 and the caller's listener. That call is made even when preload is false, and loadAds then
      * does nothing.
      */
     @Override
     public final SingleAdLoader loadAd(Context context, boolean loadIfAbsent, AdEventListener listener) {

          switch (kind) {
               default: {
                    Intrinsics.checkNotNullParameter(context, "context");
                    SingleAdLoader[] adUnits = loaders;
                    int length = adUnits.length;
                    for (int i = 0; i < length; i++) {
                         SingleAdLoader  element = adUnits[i];
                         if (element.isReady()) {
                              return element;
                         }
                    }
                    if (loadIfAbsent) {
                         loadAds(context, 30000L, 2, listener);
                    }

                    return null;
               }
               case 1: {
                    Intrinsics.checkNotNullParameter(context, "context");
                    SingleAdLoader[] adUnits2 = loaders;
                    int length2 = adUnits2.length;
                    for (int i2 = 0; i2 < length2; i2++) {

                         SingleAdLoader  element2 = adUnits2[i2];
                         if (element2.isReady()) {
                              return element2;
                         }
                    }
                    if (loadIfAbsent) {
                         loadAds(context, 30000L, 2, listener);
                    }

                    return null;
               }
               // Native pools return null without scanning when preload is false.
               case 0:
                    Intrinsics.checkNotNullParameter(context, "context");
                    if (preload) {
                         SingleAdLoader[] adUnits3 = loaders;
                         int length3 = adUnits3.length;
                         for (int i3 = 0; i3 < length3; i3++) {
                              SingleAdLoader  element3 = adUnits3[i3];
                              if (element3.isReady()) {
                                   return element3;
                              }
                         }
                         if (loadIfAbsent) {
                              // Unlike the other kinds, a native miss reloads through
                              // MultiAdLoader's static helper rather than loadAds with fixed
                              // values, and passes no listener.
                              MultiAdLoader.loadAdsWithDefaults(this, context, 0L, 0, null, 14);
                         }
                    }
                    return null;
          }
     }

     @Override
     public final void loadAds(Context context, long delayMillis, int repeatCount, AdEventListener listener) {
          switch (kind) {
               default: {
                    Intrinsics.checkNotNullParameter(context, "context");
                    if (preload) {
                         boolean isLoading = getCombinedState() == AdState.Loading;
                         boolean isReady = getCombinedState() == AdState.Ready;
                         if (!isLoading && !isReady) {
                              Log.i(logTag, "loadAds: " + name);
                              int indexOf = LoadStrategy.indexOf(loadStrategy);
                              // The strategy index selects an entry of LoadStrategyIds.ids. Case 1
                              // launches one LoaderInvoker per loader, all with the same delay,
                              // repeat count and listener, so every unit loads at once. Case 2
                              // hands the whole pool to one LoaderSequence.
                              switch (LoadStrategyIds.ids[indexOf]) {
                                   case 1: {
                                        Log.i(logTag, "loadAdInParallel strategy");
                                        SingleAdLoader[] adUnitArray = loaders;
                                        for (SingleAdLoader rewardUnit : adUnitArray) {
                                             // Each invoker runs in the pool's scope. When a
                                             // convenience constructor built that scope, it has a
                                             // SupervisorJob, so one unit's failed load does not
                                             // cancel its siblings.
                                             new LoaderInvoker(repeatCount, delayMillis, context, listener, rewardUnit).launchIn(scope);
                                        }
                                        break;
                                   }
                                   case 2: {
                                        Log.i(logTag, "loadAdInAlternative strategy");
                                        new LoaderSequence(this, context, delayMillis, repeatCount, listener).launchIn(scope);
                                        break;
                                   }
                              }
                         } else {
                              Log.i(logTag, "loadAds: " + name + " is already loading or ready: status=" + getCombinedState());
                         }
                    }
                    break;
               }
               case 1: {
                    Intrinsics.checkNotNullParameter(context, "context");
                    if (preload) {
                         boolean isLoading2 = getCombinedState() == AdState.Loading;
                         boolean isReady2 = getCombinedState() == AdState.Ready;

                         if (!isLoading2 && !isReady2) {
                              Log.i(logTag, "loadAds: " + name);
                              int indexOf2 = LoadStrategy.indexOf(loadStrategy);
                              switch (LoadStrategyIds.ids[indexOf2]) {
                                   case 1: { 
                                        Log.i(logTag, "loadAdInParallel strategy");
                                        SingleAdLoader[] adUnitArray2 = loaders;
                                        int length2 = adUnitArray2.length;
                                        for (int i2 = 0; i2 < length2; ++i2) {
                                             SingleAdLoader ad = adUnitArray2[i2];
                                             new LoaderInvoker(repeatCount, delayMillis, context, listener, ad).launchIn(scope);
                                        }
                                        break;
                                   }
                                   case 2: { 
                                        Log.i(logTag, "loadAdInAlternative strategy");
                                        new LoaderSequence(this, context, delayMillis, repeatCount, listener).launchIn(scope);
                                        break;
                                   }
                              }
                         } else {
                              Log.i(logTag, "loadAds: " + name + " is already loading or ready: status=" + getCombinedState());
                         }
                    }
                    break;
               }
               case 0: {
                    Intrinsics.checkNotNullParameter(context, "ctx");
                    if (preload) {
                         // Native loads pass the application context rather than the caller's, so
                         // the loaders waiting on their delay do not keep an activity alive.
                         Context applicationContext = context.getApplicationContext();
                         boolean isLoading3 = getCombinedState() == AdState.Loading;
                         boolean isReady3 = getCombinedState() == AdState.Ready;
                         if (!isLoading3 && !isReady3 && preload) {
                              Log.i(logTag, "loadAds: " + name);
                              int indexOf3 = LoadStrategy.indexOf(loadStrategy);
                              switch (LoadStrategyIds.ids[indexOf3]) {
                                   case 1:  {
                                        Intrinsics.checkNotNullExpressionValue(applicationContext, "context");
                                        Log.i(logTag, "loadAd parallel strategy");
                                        SingleAdLoader[] adUnitArray3 = loaders;
                                        int length3 = adUnitArray3.length;
                                        for (int i3 = 0; i3 < length3; ++i3) {
                                             // The cast holds because only the AdUnit[]
                                             // constructor sets kind to 0.
                                             AdUnit adUnitC = (AdUnit) adUnitArray3[i3];
                                             // Both native strategies pass a null listener, so the
                                             // listener argument of loadAds has no effect for kind
                                             // 0.
                                             new LoaderInvoker(repeatCount, delayMillis, applicationContext, null, adUnitC).launchIn(scope);
                                        }
                                        break;
                                   }
                                   case 2: {
                                        Intrinsics.checkNotNullExpressionValue(applicationContext, "context");
                                        Log.i(logTag, "loadAd alternative strategy");
                                        new LoaderSequence(this, applicationContext, delayMillis, repeatCount, null).launchIn(scope);
                                   }
                              }
                         } else {
                              Log.i(logTag, "loadAds: " + name + " is already loading or ready: status=" + getCombinedState() + " or enable = " + preload);
                         }
                    }
                    break;
               }
          }

     }

     /**
      * The array is copied before it goes to the superclass, so replacing elements in the caller's
      * array later does not change the pool. AdUnit elements give kind 0 and the native log tag.
      */
     public AdPool(AdUnit[] adUnitArr, String name, int loadStrategy, boolean enabled, CoroutineScope scope) {
          super(Arrays.copyOf(adUnitArr, adUnitArr.length), enabled, scope);
          Intrinsics.checkNotNullParameter(scope, "coroutineScope");
          this.kind = 0;
          this.name = name;
          this.loadStrategy = loadStrategy;
          this.logTag = "ads_NativeAdPool";
     }

     /**
      * App-open pools always get the fixed name shown here and kind 1.
      */
     public AdPool(AppOpenAdUnit[] adUnitArr, int loadStrategy, boolean enabled, CoroutineScope scope) {
          super(Arrays.copyOf(adUnitArr, adUnitArr.length), enabled, scope);
          Intrinsics.checkNotNullParameter(scope, "coroutineScope");
          this.kind = 1;
          this.name = "app_open_manager";
          this.loadStrategy = loadStrategy;
          this.logTag = "ads_AppOpenAdPool";
     }

     /**
      * Rewarded pools get kind 2, which loadAd and loadAds handle in their default branches.
      */
     public AdPool(RewardAdUnit[] rewardUnitArr, String name, int loadStrategy, boolean enabled, CoroutineScope scope) {
          super(Arrays.copyOf(rewardUnitArr, rewardUnitArr.length), enabled, scope);
          Intrinsics.checkNotNullParameter(scope, "coroutineScope");
          this.kind = 2;
          this.name = name;
          this.loadStrategy = loadStrategy;
          this.logTag = "ads_RewardAdPool";
     }

     /**
      * The convenience constructors default loadStrategy to 2 and give each pool its own scope on
      * the IO dispatcher.
      */
     public AdPool(RewardAdUnit[] rewardUnitArr, String name, boolean enabled) {
          // SupervisorJob(null) creates a job with no parent, so this pool's loads are not
          // cancelled along with any other scope.
          this(rewardUnitArr, name, 2, enabled, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
     }

     public AdPool(AppOpenAdUnit[] loadedAdArr, boolean enabled) {
          this(loadedAdArr, 2, enabled, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
     }

     public AdPool(AdUnit[] adUnitArr, String name, boolean enabled) {
          this(adUnitArr, name, 2, enabled, CoroutineScopeKt.CoroutineScope(Dispatchers.getIO().plus(SupervisorKt.SupervisorJob(null))));
     }
}
