/*
 * Reacts to a successful consent-info refresh by asking the UMP SDK to load and show its consent
 * form for the holder's activity. A form error is only logged and goes no further.
 */
package consent;

import android.util.Log;

import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;

/**
 * The consent information is up to date: the consent form is shown when one is required.
 */
public final class ConsentCallback implements ConsentInformation.OnConsentInfoUpdateSuccessListener {

    public final ConsentHolder holder;

    public ConsentCallback(ConsentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // The SDK decides whether a form is needed at all; the listener runs once the form is
        // dismissed or fails, with formError null on success.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(holder.activity, formError -> {
            if (formError != null) {
                Log.w("GDPRChecker", formError.getMessage());
            }
        });
    }
}
