package app.tasks;

import com.bramerel.enhancer.image.ui.activity.CameraActivity;

import app.callbacks.TaggedCallback;
import app.camera.ActionDispatcher;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Hands one tagged callback to the dispatcher; it never suspends.
 */
public final class CameraInitJob extends SuspendLambda implements Function2 {
    public final ActionDispatcher dispatcher;
    public final CameraActivity activity;

    public CameraInitJob(ActionDispatcher dispatcher, CameraActivity activity, Continuation continuation) {
        super(2, continuation);
        this.dispatcher = dispatcher;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new CameraInitJob(this.dispatcher, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create takes the scope but does not keep it.
        CameraInitJob job = (CameraInitJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Only UnsupportedOperationException is swallowed; any other exception leaves the
        // coroutine as a failure.
        try {
            ActionDispatcher dispatcher = this.dispatcher;
            CameraActivity activity = this.activity;
            dispatcher.dispatch(new TaggedCallback(12, dispatcher, activity));
        } catch (UnsupportedOperationException e) {
            // Ignored: the dispatcher does not support this action.
        }
        return Unit.INSTANCE;
    }
}
