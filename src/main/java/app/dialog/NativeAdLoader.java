package app.dialog;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import app.ads4.AdPools;
import app.ads.AdState;
import app.ads2.AdUnit;
import app.layout.ResultBinding;

import com.bramerel.enhancer.image.R;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine body run for each emitted AdState. It fetches a native ad once, shows it while the
 * state is not Shown, and switches to the success message on Shown.
 */
public final class NativeAdLoader extends SuspendLambda implements Function2 {
    public Object result;

    public final FinalizingDialog owner;

    public NativeAdLoader(FinalizingDialog dialog, Continuation completion) {
        super(2, completion);
        owner = dialog;
    }

    @Override
    public final Continuation create(Object state, Continuation completion) {
        // A fresh instance holds each emitted state in result, so emissions never share it.
        NativeAdLoader adLoader = new NativeAdLoader(owner, completion);
        adLoader.result = state;
        return adLoader;
    }

    @Override
    public final Object invoke(Object state, Object completion) {
        return ((NativeAdLoader) create((AdState) state, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object unit) {
        CoroutineSingletons s = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine resumed with a failure.
        ResultKt.throwOnFailure(unit);
        AdState state = (AdState) result;
        // Fetch only while no ad is held, so repeated Ready states reuse the first ad.
        if (state == AdState.Ready && owner.adLoader == null) {
            Context ctx = owner.getContext();
            // With no context the ad stays null, and a later Ready tries again.
            owner.adLoader = ctx != null ? (AdUnit) AdPools.instance.obtainAd(ctx, true, null) : null;
        }
        // Every state except Shown re-shows the held ad in the container, and nothing happens
        // while the ad is null.
        if (state != AdState.Shown) {
            AdUnit adUnit = owner.adLoader;
            if (adUnit != null) {
                FrameLayout adNativeContainer = ((ResultBinding) owner.getBinding()).nativeAdLayout.adNativeContainer;
                Intrinsics.checkNotNullExpressionValue(adNativeContainer, "adNativeContainer");
                adUnit.show(adNativeContainer);
            }
        } else {
            ((ResultBinding) owner.getBinding()).successView.setVisibility(View.VISIBLE);
            ResultBinding binding = (ResultBinding) owner.getBinding();
            CharSequence text = owner.getResources().getText(R.string.congrats);
            binding.messageText.setText(text);
        }
        return Unit.INSTANCE;
    }
}
