// Stand-in for the User Messaging Platform (consent): ConsentForm's dismissal listener; no form is ever shown.
package com.google.android.ump;

/**
 * Lacks the SDK's show method.
 */
public interface ConsentForm {

    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
