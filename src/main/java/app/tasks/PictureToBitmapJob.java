/*
 * Runs the bitmap request for one captured picture as a coroutine body. create makes a fresh job
 * with the same picture and activity, and invoke runs its body at once and returns Unit.
 * invokeSuspend asks the picture for a bitmap with a CaptureCallback as receiver. The job ends as
 * soon as the request is made, and the bitmap reaches CaptureCallback later.
 */
package app.tasks;

import com.bramerel.enhancer.image.ui.activity.CameraActivity;

import com.otaliastudios.cameraview.PictureResult;

import app.camera.CaptureCallback;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Asks the picture for its bitmap, which CaptureCallback saves; it never suspends.
 */
public final class PictureToBitmapJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final PictureResult picture;
    public final CameraActivity activity;

    public PictureToBitmapJob(PictureResult picture, CameraActivity activity, Continuation continuation) {
        super(2, continuation);
        this.picture = picture;
        this.activity = activity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PictureToBitmapJob(this.picture, this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // create takes the scope but does not keep it.
        PictureToBitmapJob job = (PictureToBitmapJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        // Running the body directly works because invokeSuspend returns without pausing.
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure, before any work starts.
        ResultKt.throwOnFailure(obj);
        // Only UnsupportedOperationException is swallowed; any other exception leaves the
        // coroutine as a failure.
        try {
            PictureResult picture = this.picture;
            CameraActivity activity = this.activity;
            picture.toBitmap(new CaptureCallback(picture, activity));
        } catch (UnsupportedOperationException e) {
            // Ignored: the picture format has no bitmap (DNG).
        }
        return Unit.INSTANCE;
    }
}
