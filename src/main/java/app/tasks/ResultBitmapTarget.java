/*
 * Glide CustomTarget that takes a decoded bitmap and sends it to one of two places chosen by kind.
 * For 0 to 2, host is cast to RemoveBackgroundResultActivity and the bitmap is added to its
 * PhotoEditor; for any other kind, host is cast to SaveActivity and ImageSaveUtils.handleBitmap
 * receives the bitmap with the screen's output name. onResourceReady always forwards to
 * deliverBitmap, which holds the only real branch.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import support.ImageSaveUtils;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;
import com.bramerel.enhancer.image.ui.activity.SaveActivity;

public final class ResultBitmapTarget extends CustomTarget<Bitmap> {

    // 0..2 hand the bitmap to the result screen's editor, anything else saves it
    public final int kind;
    /**
     * Must be the activity class matching kind, since deliverBitmap casts it unchecked.
     */
    public final BaseActivity host;

    public ResultBitmapTarget(BaseActivity host, int kind) {
        this.kind = kind;
        this.host = host;
    }

    @Override
    public final void onResourceReady(Bitmap obj, Transition<? super Bitmap> transition) {
        switch (this.kind) {
            case 0:
                deliverBitmap((Bitmap) obj);
                return;
            case 1:
                deliverBitmap((Bitmap) obj);
                return;
            case 2:
                deliverBitmap((Bitmap) obj);
                return;
            default:
                deliverBitmap((Bitmap) obj);
        }
    }

    /**
     * Nothing here keeps the bitmap after delivery, so there is no reference to drop when Glide
     * clears the load.
     */
    @Override
    public final void onLoadCleared(Drawable drawable) {
    }

    public final void deliverBitmap(Bitmap bitmap) {
        switch (this.kind) {
            case 0: {
                PhotoEditor callback = ((RemoveBackgroundResultActivity) this.host).photoEditor;
                // With no editor set yet, the bitmap is dropped rather than queued.
                if (callback != null) {
                    callback.addImage(bitmap);
                }
                return;
            }
            case 1: {
                PhotoEditor callback2 = ((RemoveBackgroundResultActivity) this.host).photoEditor;
                if (callback2 != null) {
                    callback2.addImage(bitmap);
                }
                return;
            }
            case 2: {
                PhotoEditor callback3 = ((RemoveBackgroundResultActivity) this.host).photoEditor;
                if (callback3 != null) {
                    callback3.addImage(bitmap);
                }
                return;
            }
            default: {
                SaveActivity saveActivity = (SaveActivity) this.host;
                // The save screen supplies the output name at delivery time, not at construction.
                ImageSaveUtils.handleBitmap(bitmap, saveActivity, saveActivity.getOutputName());
            }
        }
    }
}
