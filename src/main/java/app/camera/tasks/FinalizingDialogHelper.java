/*
 * Listens for a successful camera engine task and ignores its result. On success it reaches the
 * engine's callback object, logs a camera-closed message at level 1 through that object's logger,
 * and then posts a follow-up task to the CameraView.
 */
package app.camera.tasks;

import com.google.android.gms.tasks.OnSuccessListener;
import com.otaliastudios.cameraview.CameraView;

import app.camera.tasks.a0_2;

public final class FinalizingDialogHelper implements ud.a_2, OnSuccessListener {
    public final a0_2 engine;

    public FinalizingDialogHelper(a0_2 engine) {
        this.engine = engine;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // Logs the close and posts the camera-closed dispatch to the view's handler.
        ba.j_2 callbacks = (ba.j_2) this.engine.c;
        kd.b_2 logger = (kd.b_2) callbacks.b;
        logger.a(1, "dispatchOnCameraClosed");
        CameraView cameraView = (CameraView) callbacks.d;
        // The posted task runs later, after onSuccess has returned, rather than inline in this
        // call.
        cameraView.l.post(new kd.h_2(callbacks, 2));
    }
}
