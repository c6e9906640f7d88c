/*
 * Coroutine body that shows an image given as a uri:-prefixed string in the photo editor, fitted
 * inside it. It hides the loading view, strips the prefix, clears the editor background and sets
 * FIT_CENTER. It then starts a Glide drawable load into the source view with disk and memory
 * caches off.
 */
package app.tasks;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadUriBackgroundJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveBackgroundResultActivity activity;
    public final String uriString;

    public LoadUriBackgroundJob(RemoveBackgroundResultActivity activity, String uriString, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uriString = uriString;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadUriBackgroundJob(this.activity, this.uriString, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        // Unlike the other jobs here, invoke returns invokeSuspend's result, the Glide target
        // returned by into.
        return ((LoadUriBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RemoveBackgroundResultActivity activity = this.activity;
        // Hidden first, before parsing or loading, so a load that fails still leaves the loading
        // view off.
        activity.getBinding().imgLoading.setVisibility(View.GONE);
        String uriText = uriString.replace("uri:", "");
        activity.getBinding().photoEditorView.setBackground(null);
        activity.getBinding().photoEditorView.getSource().setScaleType(ImageView.ScaleType.FIT_CENTER);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
        Uri uri = Uri.parse(uriText);
        com.bumptech.glide.RequestBuilder builder = requestManager.asDrawable();
        com.bumptech.glide.RequestBuilder request = builder.load(uri);
        // For android.resource URIs the request is merged into builder with apply before the cache
        // settings; other schemes go on with request directly.
        return ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) (uri != null
                && "android.resource".equals(uri.getScheme()) ? builder.apply(request) : request).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)).skipMemoryCache(true))
                .into(activity.getBinding().photoEditorView.getSource());
    }
}
