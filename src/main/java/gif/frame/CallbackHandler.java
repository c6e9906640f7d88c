/*
 * Routes Handler messages by the type fixed at construction. Type 0 treats target as a FrameLoader
 * and msg.obj as a GifFrameTarget, and any other type treats target as a TaskHolder.
 */
package gif.frame;

import android.os.Handler;
import android.os.Message;

import app.core.TaskHolder;

import support.Helpers;

public final class CallbackHandler implements Handler.Callback {
    public final int type;
    public final Object target;

    public CallbackHandler(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    // type 0 serves a frame loader (1: frame ready, 2: clear target); any other type serves a task holder
    public boolean handleMessage(Message msg) {
        switch (type) {
            case 0:
                int what = msg.what;
                Object obj = this.target;
                // A ready frame goes to onFrameReady, and true marks the message handled.
                if (what == 1) {
                    GifFrameTarget frameTarget = (GifFrameTarget)msg.obj;
                    ((FrameLoader)obj).onFrameReady(frameTarget);
                    return true;
                }
                // A clear request passes the frame target to the loader's requestManager, yet
                // false is still returned.
                if (what == 2) {
                    GifFrameTarget frameTarget = (GifFrameTarget)msg.obj;
                    ((FrameLoader)obj).requestManager.k(frameTarget);
                }
                return false;
            default:
                // Only what 0 is taken here; other codes return false.
                if (msg.what != 0) {
                    return false;
                }
                TaskHolder holder = (TaskHolder)target;
                Helpers.consume(msg.obj);
                synchronized (holder.primary) {
                    Helpers.consume(holder.tertiary);
                    throw null;
                }
        }

    }
}
