/*
 * Returns a fixed, fully qualified name of a promo offers ViewModel class as a plain string.
 */
package rewards3;

public final class RewardsPromoOffersClassName {
    public static String getClassName() {
        return "com.dorrenia.wish.business.incentives.rewards_bottom_sheet.promo_offers.RewardsPromoOffersViewModel";
    }
}
