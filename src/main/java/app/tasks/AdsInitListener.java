/*
 * Hands the end of Mobile Ads SDK initialization back to the splash screen by posting a
 * SplashAdRunnable built with code 0 onto the activity's UI thread.
 */
package app.tasks;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.bramerel.enhancer.image.ui.activity.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class AdsInitListener implements OnInitializationCompleteListener {
    public final SplashActivity activity;

    public AdsInitListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        SplashActivity splashActivity = this.activity;
        Intrinsics.checkNotNullParameter(splashActivity, "this$0");
        Intrinsics.checkNotNullParameter(initializationStatus, "it");
        // The initialization status is only checked for null, so the same runnable is posted
        // whatever the individual adapters reported.
        splashActivity.runOnUiThread(new SplashAdRunnable(splashActivity, 0));
    }
}
