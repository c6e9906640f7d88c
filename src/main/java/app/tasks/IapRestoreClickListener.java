/*
 * Handles two clicks on the purchase screen as Kotlin Function1 callbacks: leaving the screen,
 * possibly after an interstitial ad, and restoring purchases. The leave path uses two AppPrefs
 * flags to decide whether to show an ad from the shared interstitial pool before calling goNext on
 * the activity. The restore path marks the screen as loading. When billing is ready, it asks the
 * billing client for owned subscriptions and passes the result to listeners built on the activity.
 */
package app.tasks;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import adcallbacks.AdCallbackAction;
import ads.AdPool;
import app.ads.AdPools;
import app.layout.IapBinding;
import app.prefs.AppPrefs;
import billing.BillingManager;
import com.bramerel.enhancer.image.R;
import com.bramerel.enhancer.image.ui.activity.IAPActivity;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.lambdas.IntRunnable;

public final class IapRestoreClickListener implements Function1 {
    public final int action;
    public final IAPActivity activity;

    public IapRestoreClickListener(IAPActivity iAPActivity, int i2) {
        this.action = i2;
        this.activity = iAPActivity;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        View view = (View) obj;
        switch (this.action) {
            case 0:
                IAPActivity iAPActivity = this.activity;
                int i2 = IAPActivity.noneCode;
                Intrinsics.checkNotNullParameter(iAPActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                // z becomes true only when the inters-all flag is on and the stored "inter_pw"
                // boolean, which defaults to AppPrefs.interPw's default value, is also true.
                boolean z = false;
                if (AppPrefs.getIntersAll()) {
                    SharedPreferences preferences = AppPrefs.preferences;
                    // preferences must be initialised before this click; if it is not, an
                    // UninitializedPropertyAccessException is thrown and nothing navigates.
                    if (preferences == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("preferences");
                        throw null;
                    }
                    if (preferences.getBoolean("inter_pw", (Boolean) AppPrefs.interPw.defaultValue)) {
                        z = true;
                    }
                }
                AdPool intersAllPool = AdPools.intersAllPool;
                // goNext is wrapped so the same step can run directly or from the ad callback.
                Function0<Unit> nextAction = () -> { iAPActivity.goNext(); return Unit.INSTANCE; };
                Intrinsics.checkNotNullParameter(intersAllPool, "intersAdPool");
                if (z) {
                    AdCallbackAction adCallbackAction = new AdCallbackAction(nextAction, "Personal_Next", "ca-app-pub-0000000000000000/0000000000", 1);
                    intersAllPool.showAds(iAPActivity, true, true, adCallbackAction);
                } else {
                    nextAction.invoke();
                }
                return Unit.INSTANCE;
            default:
                IAPActivity iAPActivity2 = this.activity;
                int i3 = IAPActivity.noneCode;
                Intrinsics.checkNotNullParameter(iAPActivity2, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                // The loading overlay is shown before the readiness check, so it is already
                // visible if the cannot_restore_purchase toast appears instead.
                iAPActivity2.loading = true;
                ((IapBinding) iAPActivity2.getBinding()).viewLoading.setVisibility(0);
                BillingManager billingManager = iAPActivity2.billingConnector;
                if (billingManager != null && billingManager.isReady()) {
                    BillingManager billingManager2 = iAPActivity2.billingConnector;
                    Intrinsics.checkNotNull(billingManager2);
                    IntRunnable intRunnable = new IntRunnable(iAPActivity2, 26);
                    com.android.billingclient.api.BillingClient billingClient = billingManager2.billingClient;
                    com.android.billingclient.api.QueryPurchasesParams.Builder paramsBuilder = com.android.billingclient.api.QueryPurchasesParams.newBuilder();
                    // Only subscription purchases ("subs") are queried; the result reaches
                    // purchasesListener, which wraps the activity-bound runnable.
                    paramsBuilder.setProductType("subs");
                    com.android.billingclient.api.QueryPurchasesParams params = paramsBuilder.build();
                    IntRunnable purchasesListener = new IntRunnable(intRunnable, 29);
                    // Queries the owned subscriptions so they can be restored
                    billingClient.queryPurchasesAsync(params, purchasesListener);
                } else {
                    Toast.makeText(iAPActivity2, iAPActivity2.getResources().getString(R.string.cannot_restore_purchase), 0).show();
                }
                return Unit.INSTANCE;
        }
    }
}
