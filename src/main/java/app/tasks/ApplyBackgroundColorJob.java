/*
 * Coroutine body that fills the result screen with one solid color. It turns colorString into a
 * color and draws a bitmap of that color, at the given size, into the photo editor's source image.
 * It then sets the same color as the editor's background and hides the loading view. There are no
 * suspension points, so invokeSuspend runs straight through, and create copies the captured
 * activity, color and size into a fresh instance for each run.
 */
package app.tasks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

import app.layout.ActivityResultBinding;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ApplyBackgroundColorJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String colorString;
    public final RemoveBackgroundResultActivity activity;
    /**
     * Width is in first and height in second; both are read as Numbers and cut to int for the
     * bitmap.
     */
    public final Pair size;

    public ApplyBackgroundColorJob(String colorString, RemoveBackgroundResultActivity activity, Pair size, Continuation continuation) {
        super(2, continuation);
        this.colorString = colorString;
        this.activity = activity;
        this.size = size;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        RemoveBackgroundResultActivity removeBackgroundResultActivity = this.activity;
        Pair pair = this.size;
        return new ApplyBackgroundColorJob(this.colorString, removeBackgroundResultActivity, pair, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The scope argument is ignored, and invoke always returns Unit whatever invokeSuspend
        // yields.
        ApplyBackgroundColorJob job = (ApplyBackgroundColorJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Every occurrence of color is removed first, so color#FF0000 parses as #FF0000; a string
        // that parseColor rejects throws IllegalArgumentException.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(colorString.replace("color", "")));
        ActivityResultBinding viewBinding = activity.getBinding();
        ImageView source = viewBinding.photoEditorView.getSource();
        source.setImageBitmap(androidx.core.graphics.drawable.DrawableKt.toBitmap(colorDrawable, ((Number) size.getFirst()).intValue(), ((Number) size.getSecond()).intValue(), null));
        viewBinding = activity.getBinding();
        viewBinding.photoEditorView.setBackgroundColor(Color.parseColor(colorString.replace("color", "")));
        viewBinding = activity.getBinding();
        // This comes last, so the loading view stays visible if an earlier step throws.
        viewBinding.imgLoading.setVisibility(View.GONE);
        return Unit.INSTANCE;
    }
}
