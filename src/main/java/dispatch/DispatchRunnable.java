/*
 * Runs one of many unrelated jobs chosen by its kind number, reading its three stored objects with
 * casts fixed by that kind, so an object of the wrong type throws ClassCastException in run. The
 * two four-argument constructors store their arguments in different fields, so the constructor
 * chosen decides what lands in target, payload and owner. Some cases chain: kind 2 runs a Callable
 * and posts a new kind 1 instance that delivers the result.
 */
package dispatch;

import android.graphics.PointF;
import android.graphics.Typeface;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.k_2;
import androidx.fragment.app.l_2;
import androidx.fragment.app.o1_2;
import androidx.fragment.app.u0_2;

import ba.j_2;

import app.bridge.i0_2;

import com.android.billingclient.api.b0_2;
import com.android.billingclient.api.d1_2;
import com.android.billingclient.api.h0_2;
import com.android.billingclient.api.k0_2;
import com.android.billingclient.api.l0_2;
import com.android.billingclient.api.r_2;
import com.android.billingclient.api.s_2;
import com.android.billingclient.api.y0_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.otaliastudios.cameraview.CameraView;

import d3.q_2;
import d3.w_2;

import hh.h_2;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import jk.e0_2;

import app.camera.tasks.a0_2;
import app.camera.tasks.u_2;

import org.json.JSONObject;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the case in run; it is not final, so it can be changed after construction and before
     * run.
     */
    public int kind;
    /**
     * Set from the first argument of the billing-client constructor but from the second argument
     * of the Object one.
     */
    public final Object target;
    public final Object payload;
    /**
     * The Object constructor fills this from its first argument; every other constructor fills it
     * from its last.
     */
    public final Object owner;


    /**
     * Stores arguments in order as target, payload and owner; kind 6 relies on this layout with
     * the billing client as target.
     */
    public DispatchRunnable(com.android.billingclient.api.g_2 toolbarPicker, Object toolbonConnectListener, Object toolbonDisconnectListener, int kind) {
        this.kind = kind;
        this.target = toolbarPicker;
        this.payload = toolbonConnectListener;
        this.owner = toolbonDisconnectListener;
    }


    /**
     * Delegates to the Object constructor with kind 12, so queue lands in owner, report in target
     * and source in payload, as case 12 reads them.
     */
    public DispatchRunnable(ga.c_2 queue, ba.a_2 report, TaskCompletionSource source) {
        this(queue, report, source, 12);
    }

    /**
     * Fixes kind at 5 and passes processor to h_2.j before storing it.
     */
    public DispatchRunnable(q_2 processor, w_2 message, androidx.appcompat.app.c_2 activity) {
        kind = 5;
        h_2.j(processor, "processor");
        this.target = processor;
        this.payload = message;
        this.owner = activity;
    }

    /**
     * Rotates the arguments: the first goes to owner, the second to target, the third to payload.
     */
    public DispatchRunnable(Object toolbarPicker, Object toolbonConnectListener, Object toolbonDisconnectListener, int kind) {
        this.kind = kind;
        this.owner = toolbarPicker;
        this.target = toolbonConnectListener;
        this.payload = toolbonDisconnectListener;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Object obj = null;
        switch (kind) {
            // Hands the typeface to the callback held in fontHolder.b, doing nothing when that
            // field is null.
            case 0: {
                a4.c_2 fontHolder = (a4.c_2) this.target;
                Typeface typeface = (Typeface) payload;
                e0_2 callback = (e0_2) fontHolder.b;
                if (callback != null) {
                    callback.y(typeface);
                }
                return;
            }
            // Passes payload to the consumer in target; kind 2 builds such an instance with the
            // consumer as target and its computed value as payload.
            case 1:
                ((i1.a_2) this.target).accept(payload);
                return;
            case 2: {
                // a failing call leaves the result null
                try {
                    obj = ((Callable) this.target).call();
                } catch (Exception e) {}
                // The follow-up goes through the Object constructor, so this instance becomes
                // owner, the consumer target and obj payload; posted to the Handler in owner, it
                // runs case 1 there and calls consumer.accept(obj).
                i1.a_2 consumer = (i1.a_2) payload;
                ((Handler) owner).post(new DispatchRunnable(this, consumer, obj, 1));
                return;
            }
            case 3: {
                List operations = (List) this.target;
                o1_2 operation = (o1_2) payload;
                // The contains check means a second run with the same operation neither removes it
                // nor passes it to l_2.j again.
                if (operations.contains(operation)) {
                    operations.remove(operation);
                    l_2.j(operation);
                }
                return;
            }
            // Calls a() on target first; the log line is written only when u0_2.H(2) returns true.
            case 4:
                ((k_2) this.target).a();
                if (u0_2.H(2)) {
                    Log.v("FragmentManager", "Transition for operation " + (o1_2) payload + "has completed");
                }
                return;
            // Built by the dedicated constructor, which fixes kind at 5; delivers message and
            // activity to the processor's g.
            case 5:
                ((q_2) this.target).g((w_2) payload, (androidx.appcompat.app.c_2) owner);
                return;
            // Target is the billing client from the first constructor; it reports d1_2.n through
            // G(24, 4, …) and then hands the same value and params.a to the listener.
            case 6: {
                com.android.billingclient.api.g_2 billingClient = (com.android.billingclient.api.g_2) this.target;
                s_2 listener = (s_2) payload;
                r_2 params = (r_2) owner;
                com.android.billingclient.api.q_2 billingResult = d1_2.n;
                billingClient.G(24, 4, billingResult);
                listener.d(billingResult, params.a);
                return;
            }
            // Kinds 7 to 10 each forward payload and owner to a different method of the y0_2 in
            // target.
            case 7:
                ((y0_2) this.target).M((h0_2) payload, (b0_2) owner);
                return;
            case 8:
                ((y0_2) this.target).L((r_2) payload, (s_2) owner);
                return;
            case 9:
                ((y0_2) this.target).N((k0_2) payload, (l0_2) owner);
                return;
            case 10:
                ((y0_2) this.target).K((com.android.billingclient.api.b_2) payload, (com.android.billingclient.api.c_2) owner);
                return;
            case 11:
                // nothing left to run for this kind
                return;
            // Owner is the queue and target the report; after the report and completion source go
            // to queue.b, the counter in queue.i.c is reset to 0 before the wait.
            case 12: {
                ga.c_2 queue = (ga.c_2) owner;
                ba.a_2 report = (ba.a_2) this.target;
                queue.b(report, (TaskCompletionSource) payload);
                ((AtomicInteger) queue.i.c).set(0);
                // exponential back-off, capped at one hour
                double baseDelay = 60000.0 / queue.a;
                // Worked example: with queue.a = 10, queue.b = 2 and 3 attempts, baseDelay is 6000
                // ms and delay is 2^3 × 6000 = 48000 ms, logged as "48.00 s"; 3.6E06 ms is the
                // ceiling.
                double attempts = queue.a();
                double delay = Math.min(3.6E06, Math.pow(queue.b, attempts) * baseDelay);
                String message = "Delay for: " + String.format(Locale.US, "%.2f", Double.valueOf(delay / 1000.0))
                        + " s for report: " + report.b;
                // Level 3 is Log.DEBUG, so the message is built every time but written only when
                // debug logging is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", message, null);
                }
                // The sleep blocks the running thread for the full delay; an interrupt ends it
                // early and run returns normally.
                try {
                    Thread.sleep((long) delay);
                } catch (InterruptedException e) {}
                return;
            }
            // Kinds 13 to 15 each pass the WebView and the script string to a different helper.
            case 13: {
                WebView webView = (WebView) this.target;
                String script = (String) payload;
                w6.f_2.e(webView, script);
                return;
            }
            case 14: {
                WebView webView = (WebView) this.target;
                String script = (String) payload;
                f9.e_2.f(webView, script);
                return;
            }
            case 15: {
                WebView webView = (WebView) this.target;
                String script = (String) payload;
                wc.f_2.b(webView, script);
                return;
            }
            // Owner holds the camera view in its d field; target is the point the view is moved
            // to.
            case 16: {
                j_2 cameraHolder = (j_2) owner;
                zd.b_2 markers = ((CameraView) cameraHolder.d).A;
                PointF[] points = {(PointF) this.target};
                View view = (View) markers.b.get(1);
                if (view != null) {
                    view.clearAnimation();
                    PointF point = points[0];
                    // Centres the view on the point: half the size uses integer division and the
                    // difference is truncated, so point (100.7, 50) with a 40 by 21 view gives
                    // translations 80 and 40.
                    float x = (int) (point.x - view.getWidth() / 2);
                    float y = (int) (point.y - view.getHeight() / 2);
                    view.setTranslationX(x);
                    view.setTranslationY(y);
                }
                return;
            }
            // Target holds the previous mode and payload the requested one; Z on the builder
            // returns whether anything changed.
            case 17: {
                md.r_2 engine = (md.r_2) owner;
                CaptureRequest.Builder builder = engine.Z;
                ld.f_2 previousMode = (ld.f_2) this.target;
                boolean changed = engine.Z(builder, previousMode);
                // Outside PREVIEW, c0 runs only when the first Z call returned true; inside it, c0
                // runs unconditionally after the two-step sequence below.
                if (engine.d.f == ud.d_2.PREVIEW) {
                    // switch off first, capture once, then apply the requested mode
                    engine.n = ld.f_2.OFF;
                    engine.Z(engine.Z, previousMode);
                    try {
                        engine.Y.capture(engine.Z.build(), null, null);
                    } catch (CameraAccessException e) {
                        // A CameraAccessException from capture is rethrown as whatever g0 builds,
                        // leaving engine.n at OFF.
                        throw md.r_2.g0(e);
                    }
                    engine.n = (ld.f_2) payload;
                    engine.Z(engine.Z, previousMode);
                    engine.c0();
                } else if (changed) {
                    engine.c0();
                }
                return;
            }
            case 18: {
                // When c accepts the target value o() runs; otherwise payload is stored in G.
                u_2 engine = (u_2) owner;
                if (engine.c((ld.e_2) this.target)) {
                    engine.o();
                } else {
                    engine.G = (ld.e_2) payload;
                }
                return;
            }
            // Logs the start, calls the Callable in target.c and routes completion to
            // completeListener: run at once when the task is already complete and this is
            // handler.b's thread, posted to handler.c when complete on another thread, or attached
            // on handler.d while still pending.
            case 19:
                try {
                    ud.c_2.e.a(1, ((ud.b_2) this.target).a.toUpperCase(), "- Executing.");
                    Task task = (Task) ((ud.b_2) this.target).c.call();
                    yd.j_2 handler = (yd.j_2) payload;
                    androidx.appcompat.app.i_2 completeListener = new androidx.appcompat.app.i_2(this, 0);
                    if (task.isComplete()) {
                        j9.b_2 completion = new j9.b_2(20, completeListener, task);
                        if (Thread.currentThread() == handler.b) {
                            completion.run();
                        } else {
                            handler.c.post(completion);
                        }
                    } else {
                        task.addOnCompleteListener(handler.d, completeListener);
                    }
                } catch (Exception e) {
                    // Any exception, from the Callable included, logs the error, goes to a0_2.b
                    // when target.d is set, fails target.b and, holding owner.d, passes the target
                    // to ud.c_2.a.
                    ud.c_2.e.a(1, ((ud.b_2) this.target).a.toUpperCase(), "- Finished with ERROR.", e);
                    if (((ud.b_2) this.target).d) {
                        a0_2.b(((md.w_2) ((ud.c_2) owner).a).b, e, false);
                    }
                    ((ud.b_2) this.target).b.trySetException(e);
                    synchronized (((ud.c_2) owner).d) {
                        ud.c_2.a((ud.c_2) owner, (ud.b_2) this.target);
                    }
                }
                return;
            // Target is the listener: a non-empty map arrives as its JSON text, an empty map with
            // no error as an empty string, and an empty map with an error through
            // onSignalsCollectionFailed.
            case 20: {
                ma.b_2 signals = (ma.b_2) payload;
                HashMap collected = signals.a;
                int size = collected.size();
                Object listener = this.target;
                if (size > 0) {
                    JSONObject object = new JSONObject(collected);
                    ((eg.a_2) listener).onSignalsCollected(object.toString());
                } else {
                    String error = signals.b;
                    if (error == null) {
                        ((eg.a_2) listener).onSignalsCollected("");
                    } else {
                        ((eg.a_2) listener).onSignalsCollectionFailed(error);
                    }
                }
                return;
            }
            // Kinds 21 to 25 hand b on target a wrapper around this instance with a per-kind
            // number; the default branch does the same for every value outside 0 to 25, negatives
            // included.
            case 21:
                ((gg.e_2) this.target).b(new pf.j_2(this, 2));
                return;
            case 22:
                ((gg.e_2) this.target).b(new i0_2(this, 26));
                return;
            case 23:
                ((jg.d_2) this.target).b(new i0_2(this, 27));
                return;
            case 24:
                ((jg.d_2) this.target).b(new pf.j_2(this, 4));
                return;
            case 25:
                ((ng.c_2) this.target).b(new pf.j_2(this, 5));
                return;
            default:
                ((ng.c_2) this.target).b(new i0_2(this, 29));
                return;
        }
    }
}
