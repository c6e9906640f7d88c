package ads.manager;

import android.content.Context;

import app.ads.AdEventListener;

import ads.AdPool;

import hh.z_2;

import jk.c0_2;

/**
 * Coroutine body that takes two arguments. Each create call copies the context and callback into a
 * new instance.
 */
public final class AdsLoadAction extends nh.h_2 implements th.m_2 {
    public final Context context;
    public final AdEventListener callback;

    public AdsLoadAction(Context context, AdEventListener adEventListener, lh.f_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.callback = adEventListener;
    }

    @Override
    public final lh.f_2 create(Object obj, lh.f_2 continuation) {
        return new AdsLoadAction(this.context, this.callback, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((AdsLoadAction) create((c0_2) obj, (lh.f_2) obj2)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        mh.a_2 coroutineSingletons = mh.a_2.COROUTINE_SUSPENDED;
        m6.c_2.w0(obj);
        // The pool is read when the body runs, so a pool set after construction is still used.
        // With no pool, nothing loads and the callback is never called.
        AdPool adPool = AdsState.adPool;
        if (adPool != null) {
            Context context = this.context;
            hh.h_2.i(context, "context");
            adPool.loadAds(context, 25000L, 2, this.callback);
        }
        return z_2.a;
    }
}
