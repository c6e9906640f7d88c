/*
 * One class implements many callback interfaces, and the kind field picks the behaviour in the
 * switch statements of g, k, l and o. The other overrides act the same for every kind: fixed
 * results, no-ops, or a single call on their argument. a, j and b fit together: a names
 * ParcelFileDescriptor as the handled type, j opens one from a file, and b closes it. The class
 * also has two static-style helpers: getInstance2 creates a shared instance lazily under a lock,
 * and registerInstance keeps one registry entry per request key.
 */
package ads.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import app.bridge.f0_2;
import app.bridge.l0_2;
import app.bridge.x_2;
import app.bridge.y_2;

import com.google.android.gms.internal.play_billing.zzlk;

import d3.j0_2;

import f5.c0_2;
import f5.d0_2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import y4.e0_2;

public final class ResourceHandler implements c8.e_2, p5.a_2, a5.a_2, b5.c_2, y_2, w4.c_2, c5.n_2, f5.o_2, d0_2, w4.n_2,
        com.bumptech.glide.manager.h_2, com.bumptech.glide.manager.g_2, p5.c_2, f6.c_2 {
    /**
     * Set by the constructors and read only by the switches. The two-argument constructor narrows
     * it to 0, 1 or 26 to 29.
     */
    public int kind;

    public ResourceHandler(int kind) {
        this.kind = kind;
    }

    /**
     * A missing key gives null instead of the JSONException that getString would throw; a present
     * value is converted by getString.
     */
    public static String getStringOrNull(String str, JSONObject json) throws JSONException {
        if (json.has(str)) {
            return json.getString(str);
        }
        return null;
    }

    @Override
    public final Class a() {
        return ParcelFileDescriptor.class;
    }

    @Override
    public final Object apply(Object obj) {
        // The argument must be a zzlk; any other type throws ClassCastException.
        return ((zzlk) obj).zzh();
    }

    @Override
    public final void b(Object obj) throws IOException {
        ((ParcelFileDescriptor)obj).close();
    }

    @Override
    public final void c(Activity activity) {
    }

    @Override
    public final Object create() {
        // Returns a new object on each call.
        return new y4.d0_2();
    }

    @Override
    public final File d(w4.h_2 h_) {
        // Returns null for any input.
        return null;
    }

    @Override
    public final void e(com.bumptech.glide.manager.i_2 i_2) {
    }

    @Override
    public final void f(Bitmap bitmap, z4.c_2 c_) {
    }

    @Override
    public final boolean g(Object obj, File file, w4.k_2 k_2) {
        // Returns true only if the write finished without an IOException. For example, kind 10
        // with a failing write logs the error and returns false.
        int kind = this.kind;
        boolean flag = false;
        switch (kind) {
            case 10: {
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                try {
                    o5.b_2.d(byteBuffer, file);
                    flag = true;
                } catch (IOException ioe) {
                    // Level 3 is Log.DEBUG, so the failure is logged only when debug logging is
                    // enabled for this tag.
                    if (Log.isLoggable("ByteBufferEncoder", 3)) {
                        Log.d("ByteBufferEncoder", "Failed to write data", ioe);
                    }
                }
                break;
                }
            default: {
                // Every kind other than 10 takes this path, so the object must be an e0_2 whose
                // get result is an h5.c_2.
                h5.c_2 gifDrawable = (h5.c_2) ((e0_2) obj).get();
                try {
                    // asReadOnlyBuffer shares the bytes but has its own position, so writing does
                    // not move the stored buffer's position.
                    o5.b_2.d(((v4.e_2) gifDrawable.b.a.a).d.asReadOnlyBuffer(), file);
                    flag = true;
                } catch (IOException ioe) {
                    // Level 5 is Log.WARN.
                    if (Log.isLoggable("GifEncoder", 5)) Log.w("GifEncoder", "Failed to encode GIF drawable data", ioe);
                }
                break;
                }
        }
        return flag;
    }

    @Override
    public final void h(com.bumptech.glide.manager.i_2 i_2) {
        // Calls onStart on the argument at once, with no check on its current state.
        i_2.onStart();
    }

    @Override
    public final void i(w4.h_2 h_, y4.k_2 k_22) {
    }

    @Override
    public final Object j(File file) throws FileNotFoundException {
        return ParcelFileDescriptor.open(file, 268435456);
    }

    @Override
    public final void k(MediaExtractor mediaExtractor, Object obj) throws IOException {
        // Kind 16 expects a ByteBuffer and wraps it in c0_2. Every other kind expects a
        // ParcelFileDescriptor and passes its file descriptor; an object of the wrong type throws
        // ClassCastException.
        switch (this.kind) {
            case 16: {
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                mediaExtractor.setDataSource(new c0_2(byteBuffer));
                return;
            }
            default: {
                mediaExtractor.setDataSource(((ParcelFileDescriptor)obj).getFileDescriptor());
                return;
            }
        }
    }

    @Override
    public final x_2 l(c5.c0_2 c0_22) {
        // Kind 9 builds its result around this handler. Kind 13 takes the entry from c0_22 for Uri
        // to ParcelFileDescriptor, and every other kind takes the entry for c5.o_2 to InputStream.
        switch (this.kind) {
             case 9:
                 return new c5.f_2(new c5.c_2(this, 0), 0);
             case 13:
                 return new f0_2(c0_22.a(Uri.class, ParcelFileDescriptor.class), 0);
             default:
                 return new l0_2(c0_22.a(c5.o_2.class, InputStream.class));
        }
    }

    @Override
    public final void m() {
    }

    @Override
    public final void n(Throwable throwable) {
        // Level 6 is Log.ERROR.
        if (Log.isLoggable("GlideExecutor", 6)) Log.e("GlideExecutor", "Request threw uncaught throwable", throwable);
    }

    @Override
    public final void o(MediaMetadataRetriever retriever, Object obj) {
        // Same split as k, applied to a MediaMetadataRetriever.
        switch (this.kind) {
            case 16: {
                ByteBuffer byteBuffer = (ByteBuffer) obj;
                retriever.setDataSource(new c0_2(byteBuffer));
                return;
            }
            default: {
                retriever.setDataSource(((ParcelFileDescriptor)obj).getFileDescriptor());
                return;
            }
        }
    }

    @Override
    public final int p(w4.k_2 k_2) {
        // Returns 1 for any input.
        return 1;
    }

    // Only the kinds 1 and 26 to 29 are kept; any other kind becomes 0.
    public ResourceHandler(int kind, int extra) {
        switch (kind) {
            case 1:
                this.kind = 1;
                break;
            case 26:
                this.kind = 26;
                break;
            case 27:
                this.kind = 27;
                break;
            case 28:
                this.kind = 28;
                break;
            case 29:
                this.kind = 29;
                break;
            default:
                this.kind = 0;
                break;
        }
    }

    /**
     * Double-checked lazy creation of the static f_2.g. The first read avoids the lock once the
     * value is set, and the second read inside the lock stops two callers that hold the same lock
     * from both creating it.
     */
    public final com.facebook.f_2 getInstance2() {
        com.facebook.f_2 instance = com.facebook.f_2.g;
        if (instance == null) {
            synchronized (this) {
                instance = com.facebook.f_2.g;
                if (instance == null) {
                    f2.b_2 broadcastManager = f2.b_2.a(com.facebook.k_2.a());
                    hh.h_2.i(broadcastManager, "getInstance(applicationContext)");
                    com.facebook.f_2 f_2 = new com.facebook.f_2(broadcastManager, new com.facebook.a_2());
                    // Stored in the static field before returning, so later calls take the
                    // lock-free path.
                    com.facebook.f_2.g = f_2;
                    instance = f_2;
                }
            }
        }
        return instance;
    }

    /**
     * Under the lock on x5.b_2.class, one registry entry is kept per request.SWs() key. The entry
     * is created and stored only the first time a key is seen, and every call passes the listener
     * to that entry's b method. A null request skips the registry entirely but still reaches the
     * step after the lock.
     */
    public final void registerInstance(Context context, i6.c_2 request, f6.b_2 listener) {
        ConcurrentHashMap concurrentMap = x5.b_2.a;
        synchronized(x5.b_2.class) {
            if(request != null) {
                ConcurrentHashMap registry = x5.b_2.a;
                x5.a_2 entry = (x5.a_2) registry.get(request.SWs());
                if(entry == null) {
                    entry = new x5.a_2(context, request);
                    registry.put(request.SWs(), entry);
                    request.xb();
                    request.SWs();
                }
                entry.b(listener);
                request.xb();
                request.SWs();
            }
        }
        // Runs outside the lock. If k7.a_2.i is set, it is cast to j0_2 and b is called; a handler
        // of another type throws ClassCastException.
        e6.a_2 handler = k7.a_2.i;
        if (handler != null) {
            ((j0_2) handler).b();
        }
    }
}
