/*
 * Collects the activity's consentFlow with a ConsentCheckJob built from the parameters;
 * collectLatest cancels an unfinished check on newer values.
 */
package app.tasks

import com.google.android.ump.ConsentRequestParameters
import com.bramerel.enhancer.image.ui.activity.SplashActivity
import kotlinx.coroutines.flow.collectLatest

internal suspend fun SplashConsentCoroutine(activity: SplashActivity, param: ConsentRequestParameters) {
    activity.consentFlow.collectLatest(ConsentCheckJob(activity, param))
}
