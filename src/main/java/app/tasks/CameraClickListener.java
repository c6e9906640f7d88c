/*
 * Click listener whose only action is reading CameraActivity's static logger into a local
 * variable.
 */
package app.tasks;

import android.view.View;

import com.bramerel.enhancer.image.ui.activity.CameraActivity;

import com.otaliastudios.cameraview.CameraLogger;

public final class CameraClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        CameraLogger logger = CameraActivity.logger;
    }
}
