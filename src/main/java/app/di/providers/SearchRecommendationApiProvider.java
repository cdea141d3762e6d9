/*
 * Dagger factory for SearchRecommendationApi: get() takes a Retrofit from the injected provider
 * and passes it to the static provide(), which builds the API through
 * SearchRecommendationApiFactory.INSTANCE.
 */
package app.di.providers;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SearchRecommendationApiProvider implements Factory<SearchRecommendationApi> {
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public SearchRecommendationApiProvider(javax.inject.Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public SearchRecommendationApi get() {
        return provide(retrofitProvider.get());
    }

    /**
     * checkNotNullFromProvides throws if the factory returns null, so a null API is never handed
     * out.
     */
    public static SearchRecommendationApi provide(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(SearchRecommendationApiFactory.INSTANCE.createSearchRecommendationApi(retrofit));
    }
}
