/*
 * Coroutine body that opens the save screen for a background-removal result. It builds an intent
 * that names the target class as a string, adds the result path, the fixed type "rmbg", whether
 * the transparent background is showing and the view model's selected index, then starts that
 * screen. Nothing in it suspends, so one invokeSuspend call does all of this.
 */
package app.tasks;

import android.content.Intent;
import android.view.View;

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class SaveResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final RemoveBackgroundResultActivity activity;
    /**
     * Passed on unchanged in the resultPath extra; this class neither checks it for null nor
     * confirms the file exists.
     */
    public final String resultPath;

    public SaveResultCoroutine(RemoveBackgroundResultActivity removeBackgroundResultActivity, String str, Continuation continuation) {
        super(2, continuation);
        this.activity = removeBackgroundResultActivity;
        this.resultPath = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Both the activity and the result path are copied into the new instance; the scope
        // argument is not kept.
        return new SaveResultCoroutine(activity, resultPath, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        SaveResultCoroutine saveResultCoroutine = (SaveResultCoroutine) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        saveResultCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume value is rethrown before any intent is built.
        ResultKt.throwOnFailure(obj);
        RemoveBackgroundResultActivity removeBackgroundResultActivity = this.activity;
        // Because the target is named by string, renaming or moving SaveActivity is not caught at
        // compile time and only fails when startActivity runs.
        Intent intent = new Intent().setClassName(removeBackgroundResultActivity, "com.bramerel.enhancer.image.ui.activity.SaveActivity");
        intent.putExtra("resultPath", resultPath);
        intent.putExtra("type", "rmbg");
        // True only when transparentBg is VISIBLE; INVISIBLE and GONE both send false.
        intent.putExtra("noBackground", removeBackgroundResultActivity.getBinding().transparentBg.getVisibility() == View.VISIBLE);
        // The view model's selectedIndex travels under the try_demo key.
        intent.putExtra("try_demo", removeBackgroundResultActivity.getViewModel().selectedIndex);
        removeBackgroundResultActivity.startActivity(intent);
        return Unit.INSTANCE;
    }
}
