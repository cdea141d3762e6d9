package app.di.providers;

import ut.z_2;

import gq.b_2;
import gq.d_2;

public final class SearchRecommendationApiProvider implements b_2<SearchRecommendationApi> {
    /**
     * Static provider that builds the API from the given retrofit instance through the factory.
     */
    public static SearchRecommendationApi provide(z_2 retrofit) {
        return d_2.e(SearchRecommendationApiFactory.INSTANCE.createSearchRecommendationApi(retrofit));
    }
}
