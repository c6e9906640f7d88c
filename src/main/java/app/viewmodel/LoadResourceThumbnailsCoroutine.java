/*
 * Loads two drawables through Glide, each named by a resource id, and appends them to a
 * caller-supplied list in left-then-right order. It runs as a Kotlin suspend lambda: invoke makes
 * a fresh instance through create and calls invokeSuspend directly. Each load blocks on its Glide
 * future, so the body never suspends.
 */
package app.viewmodel;

import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import java.util.List;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.coroutines.jvm.internal.SuspendLambda;

// Loads an image list pair using resource identifiers.
public final class LoadResourceThumbnailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List images;
    public final Context context;
    public final int leftImageId;
    public final int rightImageId;

    public LoadResourceThumbnailsCoroutine(List imgs, Context ctx, int id1, int id2, Continuation continuation) {
        super(2, continuation);
        this.images = imgs;
        this.context = ctx;
        this.leftImageId = id1;
        this.rightImageId = id2;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance shares the caller's list, so whichever instance runs adds to that list.
        return new LoadResourceThumbnailsCoroutine(this.images, this.context, this.leftImageId, this.rightImageId, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LoadResourceThumbnailsCoroutine coroutine = (LoadResourceThumbnailsCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's return value is ignored and invoke always returns Unit. Exceptions thrown by
        // the body leave through invoke.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws if the incoming resume value is a failure. Unit from invoke passes without
        // effect.
        ResultKt.throwOnFailure(obj);
        // Blocks until the drawable is ready. Glide refuses this blocking get on the main thread,
        // so the coroutine must run elsewhere. AUTOMATIC leaves the disk caching choice to Glide.
        Object d1 = com.bumptech.glide.Glide.with(this.context).asDrawable().load(new Integer(leftImageId)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).submit().get();
        Intrinsics.checkNotNullExpressionValue(d1, "get(...)");
        // A failed right load after this add leaves only the left drawable in the list.
        images.add(d1);
        Object d2 = com.bumptech.glide.Glide.with(this.context).asDrawable().load(new Integer(rightImageId)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).submit().get();
        Intrinsics.checkNotNullExpressionValue(d2, "get(...)");
        images.add(d2);
        } catch (java.util.concurrent.ExecutionException | InterruptedException e) {
            // Glide's blocking get() reports a failed load as a checked exception.
            throw new RuntimeException(e);
        }
        return Unit.INSTANCE;
    }
}
