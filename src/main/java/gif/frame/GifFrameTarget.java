/*
 * Receives one decoded GIF frame and schedules its delivery: the bitmap is kept in resource, and
 * the target posts itself to the handler as message 1 at targetTime.
 */
package gif.frame;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Handler;

import target.ImageTarget;

public final class GifFrameTarget extends ImageTarget {
    public final Handler handler;
    public final int what;
    public Bitmap resource;
    public final long targetTime;

    public GifFrameTarget(Handler handler, int what, long targetTime) {
        super();
        this.handler = handler;
        this.what = what;
        this.targetTime = targetTime;
    }

    @Override
    public void onResourceReady(Object resource) {
        Bitmap bitmap = (Bitmap)resource;
        this.resource = bitmap;
        // sendMessageAtTime compares against SystemClock.uptimeMillis, so targetTime must use that
        // time base.
        this.handler.sendMessageAtTime(this.handler.obtainMessage(1, this), this.targetTime);
    }

    @Override
    public void onLoadCleared(Drawable errorDrawable) {
        this.resource = null;
    }
}
