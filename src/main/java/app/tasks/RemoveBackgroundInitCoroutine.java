/*
 * Resets the background-removal result view before a new background is applied: it shows the
 * loading overlay, clears the result image's background and fills its source with a new blank
 * bitmap. The body never suspends; create and invoke only build a fresh instance for a
 * continuation and run it.
 */
package app.tasks;

import android.graphics.Bitmap;

import app.layout.ActivityResultBinding;
import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;
import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import kotlinbase.ColorSwatch;
import kotlinbase.Unit;
import kotlinutil.KotlinUtils;
import scopes.CoroutineScope;
import app.coroutines.CoroutineSingletons;

public final class RemoveBackgroundInitCoroutine extends SuspendLambda implements Function2 {
    public final RemoveBackgroundResultActivity activity;

    public RemoveBackgroundInitCoroutine(RemoveBackgroundResultActivity removeBackgroundResultActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = removeBackgroundResultActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new RemoveBackgroundInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveBackgroundInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // The blank bitmap is ARGB_8888, with its width taken from sizeState's right value and its
        // height from its left. Bitmap.createBitmap throws if either is zero or negative, for
        // example a size of 0 by 512.
        KotlinUtils.throwOnFailure(obj);
        ((ActivityResultBinding) this.activity.getBinding()).loadingOverlay.setVisibility(0);
        ((ActivityResultBinding) this.activity.getBinding()).resultImage.setBackground(null);
        ((ActivityResultBinding) this.activity.getBinding()).resultImage.getSource().setImageBitmap(Bitmap.createBitmap(((Number) ((ColorSwatch) this.activity.getViewModel().sizeState.getValue()).right).intValue(), ((Number) ((ColorSwatch) this.activity.getViewModel().sizeState.getValue()).left).intValue(), Bitmap.Config.ARGB_8888));
        return Unit.INSTANCE;
    }
}
