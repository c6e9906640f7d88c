/*
 * Coroutine step of the splash screen that decides whether to wait for ad consent. If the stored
 * always-allowed flag is set, it cancels the activity's pending launchJob and navigates on.
 * Otherwise it fetches the consent information and asks for an update with SplashConsentListener
 * callbacks. It then keeps a new SplashDelayCoroutine-based Job as launchJob and moves on at once
 * if ads can already be requested. It writes the activity's consentInformation and launchJob
 * fields.
 */
package app.tasks;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.bramerel.enhancer.image.ui.activity.SplashActivity;

import java.util.concurrent.CancellationException;

import app.prefs.AppPrefs;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Job;

public final class ConsentCheckJob extends SuspendLambda implements Function2 {
    public final SplashActivity activity;
    public final ConsentRequestParameters parameters;

    public ConsentCheckJob(SplashActivity activity, ConsentRequestParameters parameters, Continuation continuation) {
        super(2, continuation);
        this.activity = activity;
        this.parameters = parameters;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ConsentCheckJob(this.activity, this.parameters, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Boolean argument is unboxed, so null throws NullPointerException; its value is not
        // used afterwards.
        boolean booleanValue = (Boolean) obj;
        Continuation continuation = (Continuation) obj2;
        return ((ConsentCheckJob) create(Boolean.valueOf(booleanValue), continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        boolean alwaysAllowed = AppPrefs.isAlwaysAllowed();
        Unit unit = Unit.INSTANCE;
        SplashActivity activity = this.activity;
        if (alwaysAllowed) {
            Job launchJob = activity.launchJob;
            if (launchJob != null) {
                launchJob.cancel((CancellationException) null);
            }
            activity.navigateNext();
            return unit;
        }
        ConsentInformation consentInformation = UserMessagingPlatform.getConsentInformation(activity);
        activity.consentInformation = consentInformation;
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        SplashConsentListener listener = new SplashConsentListener(activity);
        SplashConsentListener listener2 = new SplashConsentListener(activity);
        // UMP calls the first listener on a successful update and the second on failure; they are
        // two separate SplashConsentListener instances on the same activity.
        consentInformation.requestConsentInfoUpdate(activity, this.parameters, listener, listener2);
        // Assigned before the canRequestAds check below, so that check can cancel this same Job.
        activity.launchJob = com.facebook.appevents.n_2.K(com.bumptech.glide.c_2.q(activity), jk.n0_2.a, null, new SplashDelayCoroutine(activity, null), 2);
        ConsentInformation consentInformation2 = activity.consentInformation;
        if (consentInformation2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // canRequestAds can already be true from consent stored in an earlier session; in that
        // case the splash continues without waiting for the update.
        if (consentInformation2.canRequestAds()) {
            Job launchJob = activity.launchJob;
            if (launchJob != null) {
                launchJob.cancel((CancellationException) null);
            }
            SplashActivity.startAfterConsent(activity);
        }
        return unit;
    }
}
