// Stand-in for the Google User Messaging Platform (UMP, not served): consent updates answer at once.
package com.google.android.ump;

public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
