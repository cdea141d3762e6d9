package app.cart.recommendation;

import dagger.internal.Preconditions;

public final class RecommendationViewModelNameResolver implements dagger.internal.Factory<String> {
    @Override
    public String get() {
        return resolveClassName();
    }

    /**
     * Passes the class name through Preconditions.checkNotNullFromProvides before handing it out.
     */
    public static String resolveClassName() {
        return Preconditions.checkNotNullFromProvides(RecommendationViewModelClassName.getClassName());
    }
}
