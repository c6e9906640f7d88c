/*
 * Applies a solid background colour to the background-removal result, as a coroutine body with no
 * suspension points. The colour text is derived from $colorValue by
 * StringExtensions.substringAfter with "color" and parsed with Color.parseColor. It is used both
 * to draw the result image's source bitmap, sized from the view model's sizeState, and as the view
 * background; the loading overlay is then hidden.
 */
package app.tasks;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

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
import text.StringExtensions;

public final class RemoveBackgroundColorCoroutine extends SuspendLambda implements Function2 {
    public final String $colorValue;
    public final RemoveBackgroundResultActivity activity;

    public RemoveBackgroundColorCoroutine(RemoveBackgroundResultActivity removeBackgroundResultActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.$colorValue = str;
        this.activity = removeBackgroundResultActivity;
    }

    /**
     * create copies the colour value and the activity into a fresh instance bound to the new
     * continuation; invoke builds an instance that way and runs it at once.
     */
    @Override // coroutines.SuspendLambda
    public final Continuation create(Object obj, Continuation continuation) {
        String colorValue = this.$colorValue;
        return new RemoveBackgroundColorCoroutine(this.activity, colorValue, continuation);
    }

    @Override // functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        return ((RemoveBackgroundColorCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // coroutines.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinUtils.throwOnFailure(obj);
        // Color.parseColor throws IllegalArgumentException for text it cannot parse, so a
        // malformed value ends the coroutine before any view changes.
        ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor(StringExtensions.substringAfter(this.$colorValue, "color", "")));
        ((ActivityResultBinding) this.activity.getBinding()).resultImage.getSource().setImageBitmap(com.bumptech.glide.d_2.t(colorDrawable, ((Number) ((ColorSwatch) this.activity.getViewModel().sizeState.getValue()).right).intValue(), ((Number) ((ColorSwatch) this.activity.getViewModel().sizeState.getValue()).left).intValue()));
        ActivityResultBinding binding = (ActivityResultBinding) this.activity.getBinding();
        // The background gets the same colour, and then the overlay that the init coroutine made
        // visible is hidden with GONE (8).
        binding.resultImage.setBackgroundColor(Color.parseColor(StringExtensions.substringAfter(this.$colorValue, "color", "")));
        ((ActivityResultBinding) this.activity.getBinding()).loadingOverlay.setVisibility(8);
        return Unit.INSTANCE;
    }
}
