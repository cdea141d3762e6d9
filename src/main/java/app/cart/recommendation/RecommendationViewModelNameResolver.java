package app.cart.recommendation;

import gq.d_2;

public final class RecommendationViewModelNameResolver implements gq.b_2<String> {
    /**
     * Passes the class name through d_2.e before handing it out.
     */
    public static String resolveClassName() {
        return d_2.e(RecommendationViewModelClassName.getClassName());
    }
}
