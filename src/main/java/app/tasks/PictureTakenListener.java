/*
 * Receives each picture CameraView delivers, makes sure the activity has a capture start time, and
 * hands the picture to PictureToBitmapJob. The job runs in the activity's lifecycle scope, so it
 * is cancelled with the activity.
 */
package app.tasks;

import androidx.lifecycle.LifecycleOwnerKt;

import com.bramerel.enhancer.image.ui.activity.CameraActivity;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.PictureResult;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * The camera activity's CameraView listener: a taken picture is turned into a bitmap and saved in
 * the activity's lifecycle scope.
 */
public final class PictureTakenListener extends CameraListener {
    public final CameraActivity activity;

    public PictureTakenListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onPictureTaken(PictureResult picture) {
        final CameraActivity cameraActivity = this.activity;
        // For example, a picture arriving at 10000 ms with no start time recorded sets
        // captureStartTime to 9700.
        final long currentTimeMillis = System.currentTimeMillis();
        // captureStartTime is set only once, backdated by 300 ms, when the capture button did not
        // set it.
        if (cameraActivity.captureStartTime == 0L) {
            cameraActivity.captureStartTime = currentTimeMillis - 300L;
        }
        // EmptyCoroutineContext adds nothing, so the job runs on the lifecycle scope's own
        // dispatcher, which is the main thread.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(cameraActivity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PictureToBitmapJob(picture, cameraActivity, null));
    }
}
