package app.promoadapter;

import com.dorrenia.wish.ui.views.incentives.rewards_bottom_sheet.promo_offers.RewardsPromoOffersFragment;

/** Injects the rewards sheet's promo offers page; the fragment component implements it. */
public interface RewardsPromoOffersInjector {
    void injectRewardsPromoOffersFragment(RewardsPromoOffersFragment fragment);
}
