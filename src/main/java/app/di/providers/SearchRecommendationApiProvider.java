package app.di.providers;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchRecommendationApiProvider implements Factory<SearchRecommendationApi> {
    /**
     * Static provider that builds the API from the given retrofit instance through the factory.
     */
    public static SearchRecommendationApi provide(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(SearchRecommendationApiFactory.INSTANCE.createSearchRecommendationApi(retrofit));
    }
}
