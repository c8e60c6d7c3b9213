/*
 * Holds one public, mutable callback that stays null until something assigns it.
 */
package adapters;

import com.google.android.gms.ads.mediation.MediationAdCallback;

/** A mediated interstitial ad; adCallback reports its events to the mediation SDK. */
public class InterstitialAdHolder {
    public MediationAdCallback adCallback;
}
