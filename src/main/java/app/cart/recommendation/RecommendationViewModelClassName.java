package app.cart.recommendation;

public final class RecommendationViewModelClassName {
    /**
     * Returns a fixed, fully qualified class name string.
     */
    public static String getClassName() {
        return "com.dorrenia.wish.activity.cart.newcart.features.recommendations.RecommendationViewModel";
    }
}
