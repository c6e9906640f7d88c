package app.tasks;

import android.widget.ImageView;

import com.bramerel.enhancer.image.ui.activity.RemoveBackgroundResultActivity;

import app.layout.ActivityResultBinding;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * Loads the URI string into the result view center-cropped, with the background removed; never
 * suspends.
 */
public final class LoadCenterCropImageJob extends SuspendLambda implements Function2 {
    public final RemoveBackgroundResultActivity activity;
    public final String uriString;

    public LoadCenterCropImageJob(RemoveBackgroundResultActivity activity, String uriString, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uriString = uriString;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadCenterCropImageJob(this.activity, this.uriString, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        LoadCenterCropImageJob job = (LoadCenterCropImageJob) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        job.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        // Scale type and background are set before the load, so the old image is shown with the
        // new settings until it is replaced.
        BaseActivity baseActivity = this.activity;
        ((ActivityResultBinding) baseActivity.getBinding()).photoView.getSource().setScaleType(ImageView.ScaleType.CENTER_CROP);
        ((ActivityResultBinding) baseActivity.getBinding()).photoView.setBackground(null);
        com.bumptech.glide.o_2 requestManager = com.bumptech.glide.b_2.b(baseActivity).c(baseActivity);
        ImageView source = ((ActivityResultBinding) baseActivity.getBinding()).photoView.getSource();
        // Clears any pending load on the image view before the new one starts.
        requestManager.k(new com.bumptech.glide.m_2(source));
        // The string is passed unparsed, whereas LoadUriBackgroundJob calls Uri.parse first.
        k5.a_2 options = com.bumptech.glide.b_2.b(baseActivity).c(baseActivity).j().D(this.uriString);
        f5.l_2 strategy = f5.m_2.a;
        ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) options.q(new f5.h_2())).d(y4.p_2.a))
                .o(true)).A(((ActivityResultBinding) baseActivity.getBinding()).photoView.getSource());
        // invoke discards this value and also returns Unit.
        return Unit.INSTANCE;
    }
}
