/*
 * Sets up the splash screen's billing manager once, as a coroutine body that never suspends. It
 * builds a BillingManager for the monthly and yearly product keys with automatic connect and
 * query, starts its connection, stores it in the activity's adsHelper field and attaches a
 * SplashBillingListener. Any exception on that path is caught and reported by setting the
 * activity's consentFlow to TRUE instead.
 */
package app.tasks;

import billing.BillingManager;
import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.SplashActivity;
import continuations.Continuation;
import coroutines.SuspendLambda;
import functions.Function2;
import kotlinbase.Unit;
import kotlinutil.KotlinUtils;
import scopes.CoroutineScope;
import app.coroutines.CoroutineSingletons;

import java.util.Arrays;
import java.util.List;

public final class SplashBillingInitCoroutine extends SuspendLambda implements Function2 {
    public final SplashActivity activity;

    public SplashBillingInitCoroutine(SplashActivity splashActivity, Continuation continuation) {
        super(2, continuation);
        this.activity = splashActivity;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new SplashBillingInitCoroutine(this.activity, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((SplashBillingInitCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        KotlinUtils.throwOnFailure(obj);
        SplashActivity splashActivity = this.activity;
        int i = SplashActivity.defaultCode;
        try {
            // The null check makes repeat runs do nothing once adsHelper has been assigned, so
            // only one connection is started per activity instance.
            if (splashActivity.adsHelper == null) {
                BillingManager billingManager = new BillingManager(splashActivity, splashActivity.getString(R.string.gg_service_key));
                List productIds = Arrays.asList(splashActivity.getString(R.string.pro_monthly_key), splashActivity.getString(R.string.pro_yearly_key));
                billingManager.productIds = productIds;
                billingManager.autoConnect = true;
                billingManager.autoQuery = true;
                billingManager.startConnection();
                splashActivity.adsHelper = billingManager;
                billingManager.listener = new SplashBillingListener(splashActivity);
            }
            return Unit.INSTANCE;
        } catch (Exception e) {
            // Exceptions from construction or startConnection end here; adsHelper stays null if
            // they happen before its assignment, so a later run tries again.
            splashActivity.consentFlow.setValue(Boolean.TRUE);
            return Unit.INSTANCE;
        }
    }
}
