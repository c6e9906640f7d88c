/*
 * Picks the splash screen's next step once the consent form is dismissed or turns out not to be
 * needed. It first gives any pending launch job a(null), then asks the stored consent information
 * whether ads may be requested. If they may, it calls launchOnce; otherwise it calls navigateNext.
 */
package app.tasks;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.bramerel.enhancer.image.ui.activity.SplashActivity;

import kotlin.jvm.internal.Intrinsics;

public final class ConsentFormDismissListener implements ConsentForm.OnConsentFormDismissedListener {
    public final SplashActivity activity;

    public ConsentFormDismissListener(SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override
    public final void onConsentFormDismissed(FormError formError) {
        SplashActivity splashActivity = this.activity;
        // A launch job that was never set is skipped; one that exists always gets a(null) before
        // either branch runs.
        jk.h1_2 launchJob = splashActivity.launchJob;
        if (launchJob != null) {
            launchJob.a(null);
        }
        ConsentInformation consentInformation = splashActivity.consentInformation;
        // consentInformation is a late-initialized property, so reaching this listener before it
        // is assigned throws instead of falling through.
        if (consentInformation == null) {
            Intrinsics.throwUninitializedPropertyAccessException("consentInformation");
            throw null;
        }
        // formError is never read, so a form that failed to show follows the same canRequestAds
        // check as one the user completed.
        if (consentInformation.canRequestAds()) {
            SplashActivity.launchOnce(splashActivity);
        } else {
            splashActivity.navigateNext();
        }
    }
}
