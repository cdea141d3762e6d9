/*
 * Dagger factory that supplies that class name string. Both get and the static key return the same
 * value, checked non-null in the way provides methods require.
 */
package app.pdp.overview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProductDetailsOverviewKey implements Factory<String> {
    @Override
    public String get() {
        return key();
    }

    public static String key() {
        return Preconditions.checkNotNullFromProvides(ProductDetailsOverviewClassName.getClassName());
    }
}
