// Stand-in for Google Mobile Ads (play-services-ads): mediation MediationRewardedAdCallback.
package com.google.android.gms.ads.mediation;

import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Lacks the SDK's onVideoStart and onVideoComplete.
 */
public interface MediationRewardedAdCallback extends MediationAdCallback {
    void onUserEarnedReward(RewardItem item);
}
