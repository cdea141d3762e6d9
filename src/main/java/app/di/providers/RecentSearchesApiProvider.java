package app.di.providers;

import search.api.RecentSearchesApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentSearchesApiProvider implements Factory<RecentSearchesApi> {
    /**
     * Static provider that builds the API from the given retrofit instance through the factory.
     */
    public static RecentSearchesApi provide(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(RecentSearchesApiFactory.INSTANCE.createRecentSearchesApi(retrofit));
    }
}
