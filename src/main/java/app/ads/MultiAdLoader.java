/*
 * Groups several SingleAdLoader instances behind one combined AdState; subclasses supply the
 * actual loading in loadAd and loadAds. The constructor stores the loaders, preload flag and
 * scope, then builds state from this object, so any field the combiner reads is already set.
 * getCombinedState takes a one-off snapshot of every loader's current state and folds it with
 * combineStates.
 */
package app.ads;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.flow.StateFlow;

public abstract class MultiAdLoader {
    public final SingleAdLoader[] loaders;
    public final boolean preload;
    public final CoroutineScope scope;
    public final StateFlow<AdState> state;

    public abstract SingleAdLoader loadAd(Context context, boolean loadIfAbsent, AdEventListener listener);

    public abstract void loadAds(Context context, long delayMillis, int repeatCount, AdEventListener listener);

    public void loadAds(Context context, long delayMillis, int repeatCount) {
        loadAds(context, delayMillis, repeatCount, null);
    }

    public static void loadAdsWithDefaults(MultiAdLoader multiAdLoader, Context context, long delayMillis, int repeatCount, AdEventListener listener, int mask) {
        // Each mask bit replaces one argument with a default: bit 2 sets the delay to 30000 ms,
        // bit 4 sets repeatCount to 3, and bit 8 drops the listener. Example: mask 6 calls
        // loadAds(context, 30000, 3, listener).
        multiAdLoader.loadAds(context, (mask & 2) != 0 ? 30000L : delayMillis, (mask & 4) != 0 ? 3 : repeatCount, (mask & 8) != 0 ? null : listener);
    }

    public MultiAdLoader(SingleAdLoader[] adList, boolean preload, CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(adList, "adList");
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.loaders = adList;
        this.preload = preload;
        this.scope = coroutineScope;
        this.state = AdStateCombiner.combineLoaders(this);
    }

    public final AdState getCombinedState() {
        SingleAdLoader[] singleAdLoaderArr = this.loaders;
        ArrayList arrayList = new ArrayList(singleAdLoaderArr.length);
        for (SingleAdLoader singleAdLoader : singleAdLoaderArr) {
            arrayList.add(singleAdLoader.state.getValue());
        }
        return combineStates(arrayList);
    }

    /**
     * Result is the first Loading or Ready in list order, returned at once; otherwise Shown beats
     * Failure, which beats None. The loop starts at index 0, so the first element is paired with
     * itself. Pairs not listed, such as (Shown, Failure), leave the result unchanged. Examples:
     * [Failure, Shown, Ready] goes Failure, Shown, then returns Ready; [Shown, Failure] gives
     * Shown. An empty list throws from get(0).
     */
    public static AdState combineStates(List list) {
        AdState adState = (AdState) list.get(0);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            Object adState2 = list.get(i);
            Pair pair = new Pair(adState, adState2);
            if (Intrinsics.areEqual(pair, new Pair(AdState.None, AdState.None))) {
                adState = AdState.None;
            } else if (Intrinsics.areEqual(pair, new Pair(AdState.None, AdState.Failure)) || Intrinsics.areEqual(pair, new Pair(AdState.Failure, AdState.Failure))) {
                adState = AdState.Failure;
            } else if (Intrinsics.areEqual(pair, new Pair(AdState.None, AdState.Loading)) || Intrinsics.areEqual(pair, new Pair(AdState.Failure, AdState.Loading)) || Intrinsics.areEqual(pair, new Pair(AdState.Shown, AdState.Loading)) || Intrinsics.areEqual(pair, new Pair(AdState.Loading, AdState.Loading))) {
                return AdState.Loading;
            } else if (Intrinsics.areEqual(pair, new Pair(AdState.None, AdState.Ready)) || Intrinsics.areEqual(pair, new Pair(AdState.Failure, AdState.Ready)) || Intrinsics.areEqual(pair, new Pair(AdState.Shown, AdState.Ready)) || Intrinsics.areEqual(pair, new Pair(AdState.Ready, AdState.Ready))) {
                return AdState.Ready;
            } else if (Intrinsics.areEqual(pair, new Pair(AdState.None, AdState.Shown)) || Intrinsics.areEqual(pair, new Pair(AdState.Failure, AdState.Shown)) || Intrinsics.areEqual(pair, new Pair(AdState.Shown, AdState.Shown))) {
                adState = AdState.Shown;
            }
        }
        return adState;
    }
}
