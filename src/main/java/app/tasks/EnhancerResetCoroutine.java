/*
 * Coroutine body that writes 0L into the enhancer activity's startTime and returns. It contains no
 * suspension point, so invoke finishes the whole body in one synchronous invokeSuspend call.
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

public final class EnhancerResetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final EnhancerActivity activity;


    public EnhancerResetCoroutine(EnhancerActivity enhancerActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = enhancerActivity;
    }


    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance keeps the same activity; the obj argument is ignored.
        return new EnhancerResetCoroutine(activity, continuation);
    }


    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invoke creates a new instance per call, so repeated launches never share state beyond
        // the activity.
        EnhancerResetCoroutine enhancerResetCoroutine = (EnhancerResetCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        enhancerResetCoroutine.invokeSuspend(unit);
        return unit;
    }


    @Override
    public final Object invokeSuspend(Object obj) {
        // Unused marker; the body always completes without suspending.
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure delivered as the resume value, leaving startTime untouched in that
        // case.
        ResultKt.throwOnFailure(obj);
        activity.startTime = 0L;
        return Unit.INSTANCE;
    }
}
