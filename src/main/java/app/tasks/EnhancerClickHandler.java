/*
 * Routes clicks on the enhancer screen to one of four behaviours, chosen by the action code fixed
 * at construction: going back, or one of three ways of starting an enhancement. Each of the three
 * start paths first checks the active network and shows a NoInternetDialog when offline. Otherwise
 * it reads AppPrefs flags to decide whether to load or show reward ads, open the purchase screen,
 * or set premiumState before calling startEnhancing on the activity. Every path returns Unit,
 * matching the Kotlin Function1 shape.
 */
package app.tasks;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.ads.AdValueLogger;
import app.lambdas.KindFunction;
import app.ads.AdPools;
import app.dialog.NoInternetDialog;
import app.prefs.AppPrefs;
import com.bramerel.enhancer.image.ui.activity.EnhancerActivity;
import com.bramerel.enhancer.image.ui.activity.IAPActivity;
import model.EntryPoint;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import app.ads.MultiAdLoader;
import app.ads.AdPool;

public final class EnhancerClickHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 goes back, 1 starts with reward-ad handling, 2 starts or
     * opens the purchase screen, and any other value starts with premiumState set.
     */
    public final int action;
    public final EnhancerActivity activity;

    public EnhancerClickHandler(EnhancerActivity enhancerActivity, int i) {
        this.action = i;
        this.activity = enhancerActivity;
    }

    @Override // functions.Function1
    public final Object invoke(Object obj) {
        // The argument is cast without a check, so a non-View argument throws ClassCastException
        // before any branch runs.
        View view = (View) obj;
        switch (this.action) {
            case 0:
                EnhancerActivity enhancerActivity = this.activity;
                // checkNotNullParameter throws if the captured activity or the clicked view is
                // null; "this$0" and "it" only name them in that exception's message.
                Intrinsics.checkNotNullParameter(enhancerActivity, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                enhancerActivity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            case 1:
                EnhancerActivity enhancerActivity2 = this.activity;
                Intrinsics.checkNotNullParameter(enhancerActivity2, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                // If the connectivity service is missing, checkNotNull below throws instead of
                // treating the device as offline.
                ConnectivityManager connectivityManager = (ConnectivityManager) enhancerActivity2.getSystemService(Context.CONNECTIVITY_SERVICE);
                Intrinsics.checkNotNull(connectivityManager);
                boolean connected = false;
                // With no active network, connected stays false and the offline dialog is shown;
                // getActiveNetworkInfo is read a second time for the actual value.
                if (connectivityManager.getActiveNetworkInfo() != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    Intrinsics.checkNotNull(activeNetworkInfo);
                    connected = activeNetworkInfo.isConnected();
                }
                if (!connected) {
                    new NoInternetDialog().show(enhancerActivity2.getSupportFragmentManager(), "NoInternetDialog");
                } else {
                    // Reward-save ads are loaded into their pool only when that flag is on and the
                    // user is not always-allowed; nothing in this method shows them.
                    if (AppPrefs.getRewardSave() && !AppPrefs.isAlwaysAllowed()) {
                        MultiAdLoader.loadAdsWithDefaults(AdPools.rewardSavePool, enhancerActivity2, 0L, 0, new AdValueLogger(2), 6);
                    }
                    // Both branches call startEnhancing; with reward-create on, it is called
                    // before the reward-create ads are shown, so enhancement is already under way
                    // when the ad is requested.
                    if (AppPrefs.getRewardCreate()) {
                        enhancerActivity2.startEnhancing();
                        AdPool.showAds(AdPools.rewardCreatePool, enhancerActivity2, new KindFunction(1), new AdCallbackListener(enhancerActivity2, 0));
                    } else {
                        enhancerActivity2.startEnhancing();
                    }
                }
                return Unit.INSTANCE;
            case 2:
                EnhancerActivity enhancerActivity3 = this.activity;
                Intrinsics.checkNotNullParameter(enhancerActivity3, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                ConnectivityManager connectivityManager2 = (ConnectivityManager) enhancerActivity3.getSystemService(Context.CONNECTIVITY_SERVICE);
                Intrinsics.checkNotNull(connectivityManager2);
                boolean connected2 = false;
                if (connectivityManager2.getActiveNetworkInfo() != null) {
                    NetworkInfo activeNetworkInfo2 = connectivityManager2.getActiveNetworkInfo();
                    Intrinsics.checkNotNull(activeNetworkInfo2);
                    connected2 = activeNetworkInfo2.isConnected();
                }
                if (!connected2) {
                    new NoInternetDialog().show(enhancerActivity3.getSupportFragmentManager(), "NoInternetDialog");
                } else if (AppPrefs.isAlwaysAllowed()) {
                    // Always-allowed users skip the purchase screen, and premiumState is set to
                    // TRUE before startEnhancing, so the run starts with it already set.
                    enhancerActivity3.premiumState.setValue(Boolean.TRUE);
                    enhancerActivity3.startEnhancing();
                } else {
                    // Other users are sent to IAPActivity with back_action true, entry point
                    // FEATURE and feature 1; enhancement does not start from this branch.
                    Intent intent = new Intent(enhancerActivity3, IAPActivity.class);
                    intent.putExtra("back_action", true);
                    intent.putExtra("iap_from", EntryPoint.FEATURE);
                    intent.putExtra("feature", 1);
                    enhancerActivity3.startActivity(intent);
                }
                return Unit.INSTANCE;
            default:
                EnhancerActivity enhancerActivity4 = this.activity;
                Intrinsics.checkNotNullParameter(enhancerActivity4, "this$0");
                Intrinsics.checkNotNullParameter(view, "it");
                ConnectivityManager connectivityManager3 = (ConnectivityManager) enhancerActivity4.getSystemService(Context.CONNECTIVITY_SERVICE);
                Intrinsics.checkNotNull(connectivityManager3);
                boolean connected3 = false;
                if (connectivityManager3.getActiveNetworkInfo() != null) {
                    NetworkInfo activeNetworkInfo3 = connectivityManager3.getActiveNetworkInfo();
                    Intrinsics.checkNotNull(activeNetworkInfo3);
                    connected3 = activeNetworkInfo3.isConnected();
                }
                // Unlike case 2, this path does not consult isAlwaysAllowed: once online it sets
                // premiumState to TRUE and starts enhancing.
                if (!connected3) {
                    new NoInternetDialog().show(enhancerActivity4.getSupportFragmentManager(), "NoInternetDialog");
                } else {
                    enhancerActivity4.premiumState.setValue(Boolean.TRUE);
                    enhancerActivity4.startEnhancing();
                }
                return Unit.INSTANCE;
        }
    }
}
