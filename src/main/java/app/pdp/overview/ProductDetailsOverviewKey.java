package app.pdp.overview;

import gq.b_2;
import gq.d_2;

public final class ProductDetailsOverviewKey implements b_2<String> {
    /**
     * Derived from the overview class-name string, so the two change together.
     */
    public static String key() {
        return d_2.e(ProductDetailsOverviewClassName.getClassName());
    }
}
