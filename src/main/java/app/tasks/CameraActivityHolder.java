package app.tasks;

import com.bramerel.enhancer.image.ui.activity.CameraActivity;

/**
 * Only carries a reference to the camera activity. It has no other state or behaviour.
 */
public final class CameraActivityHolder {
    public final CameraActivity activity;

    public CameraActivityHolder(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }
}
