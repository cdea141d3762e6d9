package app.reward;

import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.rewards_offers.RewardsRewardOffersFragment;

/** Injects the rewards sheet's reward offers page; the fragment component implements it. */
public interface RewardsRewardOffersInjector {
    void injectRewardsRewardOffersFragment(RewardsRewardOffersFragment fragment);
}
