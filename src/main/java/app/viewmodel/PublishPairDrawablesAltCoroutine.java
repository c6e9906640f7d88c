/*
 * Takes elements 0 and 1 of a captured list and publishes them as one DrawablePair on
 * ImagePairLoaderViewModel.pairState. It works as a Kotlin suspend lambda: invoke makes a new
 * instance through create and runs its body at once, without suspending.
 */
package app.viewmodel;

import android.graphics.drawable.Drawable;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import imagepair.DrawablePair;

import java.util.List;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class PublishPairDrawablesAltCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final ImagePairLoaderViewModel viewModel;
    public final List drawables;

    public PublishPairDrawablesAltCoroutine(ImagePairLoaderViewModel viewModel, List drawables, Continuation continuation) {
        super(2, continuation);
        this.viewModel = viewModel;
        this.drawables = drawables; }

    @Override
    public final Continuation create(Object e, Continuation continuation) {
        // The new instance points at the same view model and list, so the original model receives
        // the pair.
        return new PublishPairDrawablesAltCoroutine(this.viewModel, this.drawables, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        PublishPairDrawablesAltCoroutine coroutine = (PublishPairDrawablesAltCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // Whatever the body returns is dropped, and invoke returns Unit. Exceptions from the body
        // propagate to the caller of invoke.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if a failure result is passed in on resume. Unit passes through.
        ResultKt.throwOnFailure(obj);
        // A list shorter than two throws IndexOutOfBoundsException, and a non-Drawable element
        // throws ClassCastException, before any value is set. Extra elements are ignored.
        // Collectors of pairState then receive the new pair.
        viewModel.pairState.setValue(new DrawablePair((Drawable) drawables.get(0), (Drawable) drawables.get(1)));
        return Unit.INSTANCE;
    }
}
