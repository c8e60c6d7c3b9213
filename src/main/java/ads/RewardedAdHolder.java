package ads;

/**
 * A rewarded ad being shown, with the listener to tell about the reward.
 */
public final class RewardedAdHolder {
    public final RewardListener rewardListener;

    public RewardedAdHolder(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }
}
