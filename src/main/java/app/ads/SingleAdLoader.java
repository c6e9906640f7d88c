package app.ads;

import android.content.Context;
import android.util.Log;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * state is a read-only view of mutableState and starts at None. The suspend load with timeout and
 * retries is loadAd (ads/LoadWithTimeoutCoroutine.kt); each unit kind makes one SDK request in
 * startLoad.
 */
public abstract class SingleAdLoader {
    public Object ad;
    public long loadedAt;
    public final MutableStateFlow<AdState> mutableState;
    public final StateFlow<AdState> state;

    public SingleAdLoader(String str) {
        MutableStateFlow<AdState> b = StateFlowKt.MutableStateFlow(AdState.None);
        this.mutableState = b;
        this.state = FlowKt.asStateFlow(b);
    }

    /**
     * Makes one SDK load request and hands the loaded SDK ad, or null when it failed, to onResult
     * on the main thread.
     */
    public abstract void startLoad(Context context, AdEventListener listener, Function1<Object, Unit> onResult);

    public final Object getAd() {
        return this.ad;
    }

    public final boolean isReady() {
        if (this.state.getValue() == AdState.Ready) {
            return true;
        }
        return false;
    }

    /**
     * Returns to None, so the next shouldLoad returns true.
     */
    public void reset() {
        this.ad = null;
        this.mutableState.setValue(AdState.None);
    }

    /**
     * Loads from None, Failure or Shown, never while Loading, and from Ready only once loadedAt is
     * more than 345600000 ms (96 hours) old.
     */
    public final boolean shouldLoad() {
        Log.i("ads_", new StringBuilder("ShouldLoad = ").append(this.state.getValue()).toString());
        int ordinal = this.state.getValue().ordinal();
        if (ordinal == 0) {
            return true;
        }
        if (ordinal != 1) {
            if (ordinal == 2) {
                if (System.currentTimeMillis() - this.loadedAt > 345600000L) {
                    return true;
                }
            } else if (ordinal != 3 && ordinal != 4) {
                // Unreachable for the five declared states.
                throw new NoWhenBranchMatchedException();
            } else {
                return true;
            }
        }
        return false;
    }
}
