/*
 * Loads two images from the given location strings through Glide at a 768 by 768 target size and
 * appends them to a caller-supplied list, left before right. It runs as a Kotlin suspend lambda:
 * invoke builds a fresh instance through create and calls invokeSuspend at once. Both loads block
 * on Glide futures, and nothing suspends.
 */
package app.viewmodel;

import android.app.Activity;
import android.content.Context;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.functions.Function2;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import kotlin.ResultKt;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import kotlin.coroutines.jvm.internal.SuspendLambda;

// Loads the two images from their locations, resized to 768x768.
public final class LoadThumbnailsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final List images;
    public final Activity activity;
    public final String leftUrl;
    public final String rightUrl;

    public LoadThumbnailsCoroutine(List imgs, Activity act, String leftUrl, String rightUrl, Continuation continuation) {
        super(2, continuation);
        this.images = imgs;
        this.activity = act;
        this.leftUrl = leftUrl;
        this.rightUrl = rightUrl;
    }

    @Override
    public final Continuation create(Object e, Continuation continuation) {
        // The copy holds the same list and activity, so its results reach the caller's list.
        return new LoadThumbnailsCoroutine(this.images, this.activity, this.leftUrl, this.rightUrl, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        LoadThumbnailsCoroutine coroutine = (LoadThumbnailsCoroutine) this.create((CoroutineScope) scope, (Continuation) continuation);
        Unit unit = Unit.INSTANCE;
        // The body's return value is discarded. An exception it throws propagates out of invoke.
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result passed in on resume. The Unit from invoke passes through.
        ResultKt.throwOnFailure(obj);
        // Requests made with the application context follow the application's lifecycle rather
        // than the Activity's, so stopping the Activity does not cancel them.
        Context context = this.activity.getApplicationContext();
        // override sets Glide's target size to 768 by 768 pixels, so decoding does not aim at the
        // source's full size. get() blocks until the image is ready, and Glide rejects that call
        // on the main thread.
        Object d1 = com.bumptech.glide.Glide.with(context).asDrawable().load(this.leftUrl).apply(new RequestOptions().override(768, 768)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).submit().get();
        Intrinsics.checkNotNullExpressionValue(d1, "get(...)");
        // If the right load then fails, the list keeps the left drawable on its own.
        images.add(d1);
        // Asks the activity for its application context again. This gives the same context as the
        // left load, with the same size and cache settings.
        Object d2 = com.bumptech.glide.Glide.with(this.activity.getApplicationContext()).asDrawable().load(this.rightUrl).apply(new RequestOptions().override(768, 768)).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).submit().get();
        Intrinsics.checkNotNullExpressionValue(d2, "get(...)");
        images.add(d2);
        } catch (java.util.concurrent.ExecutionException | InterruptedException e) {
            // Glide's blocking get() reports a failed load as a checked exception.
            throw new RuntimeException(e);
        }
        return Unit.INSTANCE;
    }
}
