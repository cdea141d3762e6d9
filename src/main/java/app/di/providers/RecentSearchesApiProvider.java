/*
 * Dagger factory for RecentSearchesApi: get() takes a Retrofit from the injected provider and
 * hands it to the static provide(), which builds the API through
 * RecentSearchesApiFactory.INSTANCE.
 */
package app.di.providers;

import search.api.RecentSearchesApi;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RecentSearchesApiProvider implements Factory<RecentSearchesApi> {
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public RecentSearchesApiProvider(javax.inject.Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public RecentSearchesApi get() {
        return provide(retrofitProvider.get());
    }

    /**
     * checkNotNullFromProvides throws if the factory returns null, so callers never receive a null
     * API.
     */
    public static RecentSearchesApi provide(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(RecentSearchesApiFactory.INSTANCE.createRecentSearchesApi(retrofit));
    }
}
