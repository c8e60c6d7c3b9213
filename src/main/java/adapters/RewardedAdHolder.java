/*
 * Holds one public, mutable rewarded callback that stays null until something assigns it.
 */
package adapters;

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback;

/** A mediated rewarded ad; adCallback reports its events and rewards to the mediation SDK. */
public class RewardedAdHolder {
    public MediationRewardedAdCallback adCallback;
}
