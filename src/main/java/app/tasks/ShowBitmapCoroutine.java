/*
 * Coroutine body that turns the background-removal result view into an empty canvas. It shows
 * transparentBg, drops the photo editor view's own background and sets its source image to a new
 * ARGB_8888 bitmap of the stored size. The size pair is fixed at construction and copied into
 * every instance that create makes. Nothing in the body suspends.
 */
package app.tasks;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ShowBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveBackgroundResultActivity activity;
    /**
     * Holds width first and height second as Numbers; both must be positive, or createBitmap
     * throws IllegalArgumentException.
     */
    public final Pair size;

    public ShowBitmapCoroutine(RemoveBackgroundResultActivity removeBackgroundResultActivity, Pair pair, Continuation continuation) {
        super(2, continuation);
        this.activity = removeBackgroundResultActivity;
        this.size = pair;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ShowBitmapCoroutine(activity, size, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ShowBitmapCoroutine showBitmapCoroutine = (ShowBitmapCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        showBitmapCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        RemoveBackgroundResultActivity removeBackgroundResultActivity = this.activity;
        removeBackgroundResultActivity.getBinding().transparentBg.setVisibility(View.VISIBLE);
        // A null background removes whatever drawable the view had, leaving transparentBg behind
        // it visible.
        removeBackgroundResultActivity.getBinding().photoEditorView.setBackground(null);
        ImageView source = removeBackgroundResultActivity.getBinding().photoEditorView.getSource();
        Bitmap.Config config = Bitmap.Config.ARGB_8888;
        Pair pair = this.size;
        // A new ARGB_8888 bitmap starts fully transparent; a pair of (1100, 740) yields 814,000
        // pixels at 4 bytes each, about 3.3 MB.
        source.setImageBitmap(Bitmap.createBitmap(((Number) pair.getFirst()).intValue(), ((Number) pair.getSecond()).intValue(), config));
        return Unit.INSTANCE;
    }
}
