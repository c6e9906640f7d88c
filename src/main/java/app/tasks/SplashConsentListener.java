/*
 * Receives the result of the splash screen's consent-info update. On success it asks the User
 * Messaging Platform to load and show the consent form if one is required, leaving the next step
 * to ConsentFormDismissListener. On failure it gives any launch job a(null) and moves straight on.
 */
package app.tasks;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.bramerel.enhancer.image.ui.activity.SplashActivity;

public final class SplashConsentListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener, ConsentInformation.OnConsentInfoUpdateFailureListener {
    public final SplashActivity activity;

    public SplashConsentListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        SplashActivity splashActivity = this.activity;
        jk.h1_2 launchJob = splashActivity.launchJob;
        if (launchJob != null) {
            launchJob.a(null);
        }
        // The error is never read, so any failure skips the form and the canRequestAds check.
        splashActivity.navigateNext();
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        SplashActivity splashActivity = this.activity;
        // The dismissal listener is also called when no form is needed, so the next step is
        // decided there in both cases.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(splashActivity, new ConsentFormDismissListener(splashActivity));
    }
}
