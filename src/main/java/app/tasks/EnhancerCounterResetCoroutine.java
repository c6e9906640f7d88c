/*
 * Coroutine body that sets the enhancer activity's startTime back to 0L. The body has no
 * suspension point, so a single invokeSuspend call runs it from start to finish.
 */
package app.tasks;

import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class EnhancerCounterResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EnhancerActivity activity;


    public EnhancerCounterResetCoroutine(EnhancerActivity enhancerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = enhancerActivity;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Only the activity is carried into the new instance; the scope passed as obj is dropped.
        return new EnhancerCounterResetCoroutine(activity, continuation);
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invoke builds a fresh instance from the scope and continuation and runs its body at
        // once, returning Unit because nothing can suspend.
        EnhancerCounterResetCoroutine enhancerCounterResetCoroutine = (EnhancerCounterResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        enhancerCounterResetCoroutine.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        // The suspended marker is fetched but never returned, since the body never waits on
        // anything.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed result passed in as the resume value is rethrown here, before startTime is
        // changed.
        ResultKt.throwOnFailure(obj);
        activity.startTime = 0L;
        return Unit.INSTANCE;
    }
}
