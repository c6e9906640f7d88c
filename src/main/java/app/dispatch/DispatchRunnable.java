/*
 * Runs one of several small actions chosen by an integer kind: camera engine settings, preview
 * crop scaling, renderer listener updates, WebView teardown, album display, error handling, future
 * completion and latch or task signalling. Each instance holds a kind plus a payload and a target
 * whose types depend on that kind, and run() casts both to the types its branch expects, so a
 * mismatched pair fails with ClassCastException only when run() executes. The web-holder
 * constructors fix the kind and take the payload from the holder's webView, which feeds the kind 2
 * to 4 branches. toString gives a custom description only for kind 0.
 */
package app.dispatch;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.camera2.CaptureRequest;
import android.location.Location;
import android.os.Bundle;
import android.util.Pair;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.appevents.n_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraView;
import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.selectphoto.internal.entity.Album;
import com.bramerel.enhancer.image.selectphoto.ui.MatisseActivity;
import com.bramerel.enhancer.image.ui.activity.CameraActivity;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import albums.AlbumFragment;
import analytics.EventLogger;
import bridge.PendingAction;
import bridge.ViewCallbacks;
import bundles.BundleBuilder;
import app.callbacks.TaggedCallback;
import capture.CapturedPicture;
import capture.EngineLogger;
import capture.PictureDecoder;
import engine.CaptureEngine;
import engine.DelayedRunnable;
import engine.EngineBase;
import filters.ImageFilter;
import frames.PreviewFrame;
import futures.FutureValues;
import gl.TextureDrawer;
import app.tasks.PictureTakenListener;
import app.tasks.PictureToBitmapJob;
import objects.DescriptionBuilder;
import preview.CropState;
import preview.PreviewBase;
import preview.PreviewController;
import ratio.SizeRatio;
import rendering.RendererListener;
import results.ResultSink;
import settings.FlashMode;
import settings.Metering;
import settings.WhiteBalance;
import signals.SignalSink;
import stubs.RemovedTypes;
import webcontent.WebContentHolder;
import webpages.WebPageHolder;
import webscreens.WebScreenHolder;
import work.WorkItem;

public final class DispatchRunnable implements Runnable {
    /**
     * Selects the branch in run() and toString(); kinds 5 and 18, negatives and values above 28
     * all fall to the default branch.
     */
    public final int kind;
    /**
     * Its type depends on kind: for example a WebView for kinds 2 to 4, a Future for kind 0, a
     * Throwable for kind 19.
     */
    public final Object payload;
    public final Object target;

    /**
     * Argument order is kind, payload, target; the constructor below takes target, payload, kind,
     * so swapping the two call forms silently mixes up payload and target.
     */
    public DispatchRunnable(final int kind, final Object payload, final Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Kind 3 makes run() destroy this holder's WebView.
     */
    public DispatchRunnable(final WebPageHolder holder) {
        this.kind = 3;
        this.target = holder;
        this.payload = holder.webView;
    }

    /**
     * Kind 4 makes run() destroy this holder's WebView.
     */
    public DispatchRunnable(final WebScreenHolder holder) {
        this.kind = 4;
        this.target = holder;
        this.payload = holder.webView;
    }

    /**
     * Kind 2 makes run() destroy this holder's WebView.
     */
    public DispatchRunnable(final WebContentHolder holder) {
        this.kind = 2;
        this.target = holder;
        this.payload = holder.webView;
    }

    public DispatchRunnable(final Object target, final Object payload, final int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Flag used only by kind 19; nonzero means the CameraException reason is treated as
        // unrecoverable.
        int unrecoverable = 0;
        switch (this.kind) {
            case 28: {
                ((ResultSink) this.payload).deliver(null);
                return;
            }
            case 27: {
                ((com.unity3d.scar.adapter.common.h_2) this.target).c.a((Activity) this.payload);
                return;
            }
            case 26: {
                // An album that passes cardView() and has a count of zero shows the empty view
                // instead of loading a fragment.
                final Album album = (Album) this.payload;
                if (album.cardView() && album.count == 0L) {
                    final MatisseActivity matisseActivity = (MatisseActivity) this.target;
                    // 8 is View.GONE and 0 is View.VISIBLE, so the container is hidden and the
                    // empty view shown.
                    matisseActivity.containerView.setVisibility(8);
                    matisseActivity.emptyView.setVisibility(0);
                }
                else {
                    final MatisseActivity matisseActivity2 = (MatisseActivity) this.target;
                    ((TextView) matisseActivity2.findViewById(R.id.selected_album)).setText(album.icon(matisseActivity2));
                    final MatisseActivity matisseActivity3 = (MatisseActivity) this.target;
                    matisseActivity3.containerView.setVisibility(0);
                    matisseActivity3.emptyView.setVisibility(8);
                    // A new AlbumFragment receives the album under "extra_album" and is committed
                    // into R.id.container, tagged with its simple class name.
                    final Fragment albumFragment = new AlbumFragment();
                    final Bundle arguments = new Bundle();
                    arguments.putParcelable("extra_album", album);
                    albumFragment.setArguments(arguments);
                    final FragmentManager supportFragmentManager = matisseActivity3.getSupportFragmentManager();
                    final BackStackRecord transaction = new BackStackRecord(supportFragmentManager);
                    transaction.d(R.id.container, albumFragment, AlbumFragment.class.getSimpleName());
                    transaction.f(true);
                    // selectedAlbum is updated only on this non-empty path; the empty path leaves
                    // the previous value in place.
                    matisseActivity3.selectedAlbum = album;
                }
                return;
            }
            case 25: {
                final PreviewBase cropState = (CropState) this.target;
                // All four sizes must be nonzero before ratios are built; otherwise scaling is
                // skipped and only the payload check runs.
                if (cropState.surfaceHeight != 0 && cropState.surfaceWidth != 0 && cropState.streamHeight != 0 && cropState.streamWidth != 0) {
                    final SizeRatio streamRatio = SizeRatio.of(cropState.streamWidth, cropState.streamHeight);
                    final SizeRatio surfaceRatio = SizeRatio.of(cropState.surfaceWidth, cropState.surfaceHeight);
                    float scaleY;
                    float scaleX;
                    // The axis that must stretch gets the larger-to-smaller ratio and the other
                    // stays at 1. Example: stream toFloat 1.5 and surface toFloat 1.2 give scaleY
                    // 1.25 and scaleX 1.0.
                    if (streamRatio.toFloat() >= surfaceRatio.toFloat()) {
                        scaleY = streamRatio.toFloat() / surfaceRatio.toFloat();
                        scaleX = 1.0f;
                    }
                    else {
                        scaleX = surfaceRatio.toFloat() / streamRatio.toFloat();
                        scaleY = 1.0f;
                    }
                    ((TextureView) cropState.view).setScaleX(scaleX);
                    ((TextureView) cropState.view).setScaleY(scaleY);
                    // Scales up to 1.02 count as no crop. Example: ratios 1.01 and 1.0 give scaleY
                    // 1.01, so cropping is false; 1.25 makes it true.
                    cropState.cropping = (scaleX > 1.02f || scaleY > 1.02f);
                    PreviewBase.LOG.log(1, "crop:", "applied scaleX=", scaleX);
                    PreviewBase.LOG.log(1, "crop:", "applied scaleY=", scaleY);
                    RemovedTypes.check(this.payload);
                    return;
                }
                RemovedTypes.check(this.payload);
                return;
            }
            case 24: {
                final PreviewController previewController = (PreviewController) this.target;
                final TextureDrawer drawer = previewController.drawer;
                // The drawer may not exist yet; listeners below are still told about the new
                // filter either way.
                if (drawer != null) {
                    drawer.filter = (ImageFilter) this.payload;
                }
                final Iterator iterator = previewController.listeners.iterator();
                while (iterator.hasNext()) {
                    ((RendererListener) iterator.next()).onFilterChanged((ImageFilter) this.payload);
                }
                return;
            }
            case 23: {
                final PreviewController previewController2 = (PreviewController) this.target;
                // The new listener is registered first, gets the texture id only if a drawer
                // exists, and always gets the current filter so it starts in sync.
                previewController2.listeners.add((RendererListener) this.payload);
                final TextureDrawer drawer2 = previewController2.drawer;
                if (drawer2 != null) {
                    ((RendererListener) this.payload).onTextureCreated(drawer2.texture.id);
                }
                ((RendererListener) this.payload).onFilterChanged(previewController2.currentFilter);
                return;
            }
            case 22: {
                final View rootView = ((PreviewBase) this.target).getRootView();
                final ViewParent parent = rootView.getParent();
                // Only a ViewGroup parent can remove the view; with no such parent the view is
                // left alone.
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(rootView);
                }
                ((TaskCompletionSource) this.payload).setResult(null);
                return;
            }
            case 21: {
                ((CountDownLatch) this.payload).countDown();
                return;
            }
            case 20: {
                ((OnCompleteListener) this.payload).onComplete((Task) this.target);
                return;
            }
            case 19: {
                final Throwable t = (Throwable) this.payload;
                if (t instanceof CameraException) {
                    final CameraException ex = (CameraException) t;
                    // Reasons 1, 2 and 3 are the unrecoverable ones; the engine is then destroyed
                    // with false before the error goes to callbacks.
                    if (ex.b == 1 || ex.b == 2 || ex.b == 3) {
                        unrecoverable = 1;
                    }
                    if (unrecoverable != 0) {
                        EngineBase.LOG.log(3, "EXCEPTION:", "Got CameraException. Since it is unrecoverable, executing destroy(false).");
                        ((EngineBase) this.target).destroy(0, false);
                    }
                    // Every CameraException reaches the callbacks, recoverable or not; only the
                    // teardown beforehand differs.
                    EngineBase.LOG.log(3, "EXCEPTION:", "Got CameraException. Dispatching to callback.");
                    ((ViewCallbacks) ((EngineBase) this.target).callbacks).dispatchError(ex);
                    return;
                }
                else {
                    final EngineLogger log = EngineBase.LOG;
                    log.log(3, "EXCEPTION:", "Unexpected error! Executing destroy(true).");
                    ((EngineBase) this.target).destroy(0, true);
                    log.log(3, "EXCEPTION:", "Unexpected error! Throwing.");
                    if (t instanceof RuntimeException) {
                        throw (RuntimeException) t;
                    }
                    throw new RuntimeException(t);
                }
            }
            case 17: {
                final CaptureEngine captureEngine = (CaptureEngine) this.target;
                // applyFlash returns whether the builder changed; the repeating request is
                // reissued only in that case.
                if (captureEngine.applyFlash(captureEngine.requestBuilder, (FlashMode) this.payload)) {
                    captureEngine.applyRepeatingRequest();
                }
                return;
            }
            case 16: {
                final CaptureEngine captureEngine2 = (CaptureEngine) this.target;
                // Same pattern as flash: the repeating request is reissued only when
                // applyWhiteBalance reports a change.
                if (captureEngine2.applyWhiteBalance(captureEngine2.requestBuilder, (WhiteBalance) this.payload)) {
                    captureEngine2.applyRepeatingRequest();
                }
                return;
            }
            case 15: {
                final CaptureEngine captureEngine3 = (CaptureEngine) this.target;
                final CaptureRequest.Builder builder = captureEngine3.requestBuilder;
                final Location location = captureEngine3.location;
                // A null location leaves the builder untouched, but the repeating request is still
                // reissued.
                if (location != null) {
                    builder.set(CaptureRequest.JPEG_GPS_LOCATION, location);
                }
                captureEngine3.applyRepeatingRequest();
                return;
            }
            case 14: {
                final DelayedRunnable delayedRunnable = (DelayedRunnable) this.target;
                // Camera1 parameters are read, changed and written back; setParameters runs only
                // when applyFlash reports a change.
                final Camera.Parameters parameters = delayedRunnable.camera.getParameters();
                if (delayedRunnable.applyFlash(parameters, (FlashMode) this.payload)) {
                    delayedRunnable.camera.setParameters(parameters);
                }
                return;
            }
            case 13: {
                final DelayedRunnable delayedRunnable2 = (DelayedRunnable) this.target;
                // Read-modify-write of Camera1 parameters; written back only when
                // applyWhiteBalance reports a change.
                final Camera.Parameters parameters2 = delayedRunnable2.camera.getParameters();
                if (delayedRunnable2.applyWhiteBalance(parameters2, (WhiteBalance) this.payload)) {
                    delayedRunnable2.camera.setParameters(parameters2);
                }
                return;
            }
            case 12: {
                final DelayedRunnable delayedRunnable3 = (DelayedRunnable) this.target;
                final Camera.Parameters parameters3 = delayedRunnable3.camera.getParameters();
                // Unlike the other Camera1 branches, the parameters are always written back,
                // whatever applyLocation does.
                delayedRunnable3.applyLocation(parameters3);
                delayedRunnable3.camera.setParameters(parameters3);
                return;
            }
            case 11: {
                final DelayedRunnable delayedRunnable4 = (DelayedRunnable) this.target;
                final Camera.Parameters parameters4 = delayedRunnable4.camera.getParameters();
                // Written back only when applyMetering reports a change.
                if (delayedRunnable4.applyMetering(parameters4, (Metering) this.payload)) {
                    delayedRunnable4.camera.setParameters(parameters4);
                }
                return;
            }
            case 10: {
                RemovedTypes.check(this.payload);
                throw null;
            }
            case 9: {
                // One copy of the picture is made and shared by every listener's job.
                final CapturedPicture picture = new CapturedPicture((CapturedPicture) this.payload);
                final Iterator iterator2 = ((CameraView) ((ViewCallbacks) this.target).view).t.iterator();
                while (iterator2.hasNext()) {
                    final CameraActivity activity2 = ((PictureTakenListener) iterator2.next()).activity;
                    final long currentTimeMillis = System.currentTimeMillis();
                    // captureTime is set only on the first picture, to 300 ms before now. Example:
                    // now = 10,000 gives 9,700; later pictures keep it.
                    if (activity2.captureTime == 0L) {
                        activity2.captureTime = currentTimeMillis - 300L;
                    }
                    n_2.K(com.bumptech.glide.c_2.q(activity2), null, null, new PictureToBitmapJob(picture, activity2, null), 3);
                }
                return;
            }
            case 8: {
                final Iterator iterator3 = ((CameraView) ((ViewCallbacks) this.target).view).t.iterator();
                while (iterator3.hasNext()) {
                    // Listeners take no action when the camera opens.
                    iterator3.next();
                }
                return;
            }
            case 7: {
                final Iterator iterator4 = ((CameraView) ((ViewCallbacks) this.target).view).t.iterator();
                while (iterator4.hasNext()) {
                    // Listeners take no action on camera errors.
                    iterator4.next();
                }
                return;
            }
            case 6: {
                final ViewCallbacks viewCallbacks = (ViewCallbacks) this.target;
                ((EngineLogger) viewCallbacks.logger).log(0, "dispatchFrame: executing. Passing", ((PreviewFrame) this.payload).summary(), "to processors.");
                // Each element's failure is caught inside the loop, so one crash does not stop the
                // others, and the frame's release() after the loop still runs once.
                final Iterator iterator5 = ((CameraView) viewCallbacks.view).u.iterator();
                while (iterator5.hasNext()) {
                    RemovedTypes.check(iterator5.next());
                    // Every registered processor fails here and the failure is logged.
                    try {
                        throw null;
                    }
                    catch (Exception ex2) {
                        ((EngineLogger) viewCallbacks.logger).log(2, "Frame processor crashed:", ex2);
                    }
                }
                ((PreviewFrame) this.payload).release();
                return;
            }
            case 4: {
                ((WebView) this.payload).destroy();
                return;
            }
            case 3: {
                ((WebView) this.payload).destroy();
                return;
            }
            case 2: {
                ((WebView) this.payload).destroy();
                return;
            }
            case 1: {
                // Delegates entirely to PendingAction.apply with the target and the work item.
                PendingAction.apply((PendingAction) this.target, (WorkItem) this.payload);
                return;
            }
            case 0: {
                final Object value;
                try {
                    // Exactly one of onFailure or onSuccess is called. An ExecutionException is
                    // unwrapped to its cause, while RuntimeException and Error go to onFailure
                    // unchanged.
                    value = FutureValues.getDone((Future) this.payload);
                }
                catch (ExecutionException ex3) {
                    ((FutureResultCallback) this.target).onFailure(ex3.getCause());
                    return;
                }
                catch (RuntimeException ex4) {
                    ((FutureResultCallback) this.target).onFailure(ex4);
                    return;
                }
                catch (Error error) {
                    ((FutureResultCallback) this.target).onFailure(error);
                    return;
                }
                ((FutureResultCallback) this.target).onSuccess(value);
                return;
            }
            default: {
                ((SignalSink) this.payload).deliver(null);
                return;
            }
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            default: {
                return super.toString();
            }
            case 0: {
                // Kind 0 names this class and links a new holder carrying the callback after
                // builder.tail, making it the new tail so it appears in the text; every other kind
                // uses Object's default string.
                final DescriptionBuilder builder = new DescriptionBuilder(DispatchRunnable.class.getSimpleName(), 0);
                final FutureResultCallback callback = (FutureResultCallback) this.target;
                final androidx.appcompat.app.c_2 holder = new androidx.appcompat.app.c_2((Object) null);
                ((androidx.appcompat.app.c_2) builder.tail).f = holder;
                builder.tail = holder;
                holder.d = callback;
                return builder.toString();
            }
        }
    }
}
