package app.tasks;

import android.view.View;

import com.bramerel.enhancer.image.ui.activity.CameraActivity;

import app.camera.Logger;

public final class CameraClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        // Reading this non-constant static field triggers CameraActivity class initialization if
        // pending.
        Logger logger = CameraActivity.logger;
    }
}
