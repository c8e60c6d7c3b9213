package ads;

/**
 * Told when the user has earned a rewarded ad's reward.
 */
public interface RewardListener {
    void onUserEarnedReward();
}
