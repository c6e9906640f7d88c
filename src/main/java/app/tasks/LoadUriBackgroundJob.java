package app.tasks;

import android.net.Uri;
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
 * Shows an image from a URI in the result view; unlike the sibling jobs, invoke returns what
 * invokeSuspend returns.
 */
public final class LoadUriBackgroundJob extends SuspendLambda implements Function2 {
    public final RemoveBackgroundResultActivity activity;
    public final String uriString;

    public LoadUriBackgroundJob(RemoveBackgroundResultActivity activity, String uriString, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.uriString = uriString;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new LoadUriBackgroundJob(this.activity, this.uriString, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Unit unit = Unit.INSTANCE;
        return ((LoadUriBackgroundJob) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(unit);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        BaseActivity baseActivity = this.activity;
        ((ActivityResultBinding) baseActivity.getBinding()).progressBar.setVisibility(8);
        String uriText = hk.o_2.t1(uriString, "uri:", "");
        ((ActivityResultBinding) baseActivity.getBinding()).photoView.setBackground(null);
        ((ActivityResultBinding) baseActivity.getBinding()).photoView.getSource().setScaleType(ImageView.ScaleType.FIT_CENTER);
        com.bumptech.glide.o_2 requestManager = com.bumptech.glide.b_2.b(baseActivity).c(baseActivity);
        // Uri.parse throws NullPointerException if uriText is null.
        Uri uri = Uri.parse(uriText);
        com.bumptech.glide.l_2 builder = requestManager.j();
        // android.resource URIs take a different request path from other schemes.
        com.bumptech.glide.l_2 request = builder.D(uri);
        return ((com.bumptech.glide.l_2) ((com.bumptech.glide.l_2) (uri != null
                && "android.resource".equals(uri.getScheme()) ? builder.w(request) : request).d(y4.p_2.a)).o(true))
                .A(((ActivityResultBinding) baseActivity.getBinding()).photoView.getSource());
    }
}
