/*
 * A BitmapCallback made for one picture: the constructor keeps the PictureResult and the
 * CameraActivity, and the camera library later calls onBitmapReady with the decoded bitmap. That
 * method logs an analytics event and writes the PNG. It then hands off to EnhancerActivity through
 * the intent extras photoPath and type, before the camera activity finishes.
 */
package app.camera;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;

import com.bramerel.enhancer.image.ui.activity.CameraActivity;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.otaliastudios.cameraview.BitmapCallback;
import com.otaliastudios.cameraview.PictureResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import androidx.core.os.BundleKt;

import analytics.FirebaseHolder;
import kotlin.Pair;

/**
 * Saves the taken picture as capture&lt;ms&gt;.png in the app's "imageDir" and opens the enhancer
 * with it and the camera's type.
 */
public final class CaptureCallback implements BitmapCallback {
    /**
     * Read only for its rotation, which goes into the analytics event.
     */
    public final PictureResult result;
    /**
     * Supplies the Context for the directory and the intent and the value of the type extra, and
     * is finished after the hand-off.
     */
    public final CameraActivity activity;

    public CaptureCallback(PictureResult result, CameraActivity activity) {
        this.result = result;
        this.activity = activity;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        final PictureResult result = this.result;
        final CameraActivity cameraActivity = this.activity;
        // A null bitmap does nothing, and the camera activity stays open.
        if (bitmap != null) {
            FirebaseHolder.logEvent("picture_taken", BundleKt.bundleOf(new Pair[] { new Pair<>("rotation", result.getRotation()) }));
            // The name is built from the current time in milliseconds and placed in the
            // app's private "imageDir" (mode 0).
            final String string = "capture" + System.currentTimeMillis() + ".png";
            final File dir = new ContextWrapper(cameraActivity).getDir("imageDir", Context.MODE_PRIVATE);
            // A capture in the same millisecond as an earlier one gets the same name, so the
            // stream then writes over that file.
            final File file = new File(dir, string);
            // deleteOnExit only marks the file for deletion when the VM exits. The stream
            // below overwrites it now.
            if (file.exists()) {
                file.deleteOnExit();
            }
            FileOutputStream fos = null;
            try {
                fos = new FileOutputStream(file);
                // Compression errors are only printed. The path is passed to
                // EnhancerActivity either way.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                try {
                    fos.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final String absolutePath = file.getAbsolutePath();
            final Intent intent = new Intent(cameraActivity, EnhancerActivity.class);
            // The receiving screen gets the image only as this absolute path string, under the key
            // photoPath.
            intent.putExtra("photoPath", absolutePath);
            intent.putExtra("type", cameraActivity.type);
            // The enhancer is started before this activity finishes, so the camera screen
            // is replaced rather than left on the back stack.
            cameraActivity.startActivity(intent);
            cameraActivity.finish();
        }
    }
}
