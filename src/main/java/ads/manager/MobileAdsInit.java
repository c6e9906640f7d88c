/*
 * Suspend block of two parameters, fixed by super(2, ...), that initializes the Mobile Ads SDK
 * with the captured context and listener. create copies both into a fresh instance bound to the
 * given continuation. invoke builds that instance and runs invokeSuspend on it, so each run starts
 * from its own object. invokeSuspend never suspends: it initializes and returns z_2.a straight
 * away.
 */
package ads.manager;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import hh.z_2;

import jk.c0_2;

public final class MobileAdsInit extends nh.h_2 implements th.m_2 {
    public final Context context;
    public final OnInitializationCompleteListener listener;

    public MobileAdsInit(Context context, OnInitializationCompleteListener onInitializationCompleteListener, lh.f_2 continuation) {
        super(2, continuation);
        this.context = context;
        this.listener = onInitializationCompleteListener;
    }

    @Override
    public final lh.f_2 create(Object obj, lh.f_2 continuation) {
        return new MobileAdsInit(this.context, this.listener, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument is cast to c0_2, so a value of another type throws
        // ClassCastException.
        return ((MobileAdsInit) create((c0_2) obj, (lh.f_2) obj2)).invokeSuspend(z_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        mh.a_2 coroutineSingletons = mh.a_2.COROUTINE_SUSPENDED;
        m6.c_2.w0(obj);
        // Runs on whatever dispatcher launched this block; the listener is called when SDK
        // initialization completes.
        MobileAds.initialize(this.context, this.listener);
        return z_2.a;
    }
}
