package rewards3;

import gq.b_2;
import gq.d_2;

public final class RewardsPromoOffersKey implements b_2<String> {
    /**
     * Derived from the promo offers class-name string, so the two change together.
     */
    public static String key() {
        return d_2.e(RewardsPromoOffersClassName.getClassName());
    }
}
