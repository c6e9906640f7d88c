/*
 * Coroutine continuation for AdUnit.load. invokeSuspend records the resumed result, sets label's
 * sign bit to mark a resumption, and calls load again with this continuation.
 */
package app.ads;

import android.content.Context;

import app.ads.AdEventListener;

import lh.f_2;
import nh.c_2;

public final class AdPoolLoadContinuation extends c_2 {
    public final AdUnit owner;
    public int   label;
    public Object result;
    public AdUnit pool;

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.load((Context) null, 0L, 0, (AdEventListener) null, this);
    }

    public AdPoolLoadContinuation(AdUnit adUnit, f_2 completion) {
        super(completion);
        this.owner = adUnit;
    }
}
