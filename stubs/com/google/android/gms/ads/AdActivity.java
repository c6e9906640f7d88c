// Stand-in for Google Mobile Ads (play-services-ads, not served): called members only.
package com.google.android.gms.ads;

import android.app.Activity;

/** The SDK's full-screen ad activity (named by the app only to leave it out of app-open ads). */
public final class AdActivity extends Activity {
}
