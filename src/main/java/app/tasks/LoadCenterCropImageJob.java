/*
 * Coroutine body that shows the image at uriString in the photo editor, cropped to fill it. It
 * sets CENTER_CROP on the source view, removes the editor's background and clears any earlier
 * Glide request on that view. It then starts a Glide load with a CenterCrop transform and both
 * caches off. There are no suspension points; Glide carries out the load after this returns.
 */
package app.tasks;

import android.widget.ImageView;

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class LoadCenterCropImageJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveBackgroundResultActivity activity;
    public final String uriString;

    public LoadCenterCropImageJob(RemoveBackgroundResultActivity activity, String uriString, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uriString = uriString;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadCenterCropImageJob(this.activity, this.uriString, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is ignored, and invoke returns Unit whatever invokeSuspend returns.
        LoadCenterCropImageJob job = (LoadCenterCropImageJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RemoveBackgroundResultActivity activity = this.activity;
        activity.getBinding().photoEditorView.getSource().setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Removes a color background such as the one ApplyBackgroundColorJob sets, so only the
        // image shows.
        activity.getBinding().photoEditorView.setBackground(null);
        com.bumptech.glide.RequestManager requestManager = com.bumptech.glide.Glide.with(activity);
        ImageView source = activity.getBinding().photoEditorView.getSource();
        // Clears any pending load on the image view before the new one starts.
        requestManager.clear(source);
        com.bumptech.glide.RequestBuilder options = com.bumptech.glide.Glide.with(activity).load(this.uriString);
        com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy = com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.DEFAULT;
        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) options.transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop())).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE))
                .skipMemoryCache(true)).into(activity.getBinding().photoEditorView.getSource());
        return Unit.INSTANCE;
    }
}
