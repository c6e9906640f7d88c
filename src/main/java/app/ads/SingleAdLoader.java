package app.ads;

import android.content.Context;
import android.util.Log;

import app.ads2.AdUnit;

import flow.MutableStateFlow;
import flow.ReadonlyStateFlow;

import flowstate.StateFlows;

import kotlin.NoWhenBranchMatchedException;

import suspend.Continuation2;

/**
 * state is a read-only view of mutableState and starts at None.
 */
public abstract class SingleAdLoader {
    public Object ad;
    public long loadedAt;
    public final MutableStateFlow mutableState;
    public final ReadonlyStateFlow state;

    public SingleAdLoader(String str) {
        MutableStateFlow b = StateFlows.mutable(AdState.None);
        this.mutableState = b;
        this.state = new ReadonlyStateFlow(b);
    }

    public static Object fetch(AdUnit adUnit, Context context, long j, int i, Continuation2 continuation2) {
        return adUnit.load(context, j, i, null, continuation2);
    }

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
        Log.i("ads_", com.bumptech.glide.c_2.e("ShouldLoad = ").append(this.state.getValue()).toString());
        int ordinal = ((AdState) this.state.getValue()).ordinal();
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
