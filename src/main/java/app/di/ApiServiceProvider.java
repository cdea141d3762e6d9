/*
 * Dagger factory that builds a FeedTileLogApi client through ApiClientFactory from the injected
 * Retrofit, fetching Retrofit anew on each get() call.
 */
package app.di;

import app.api.feed.FeedTileLogApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ApiServiceProvider implements dagger.internal.Factory<FeedTileLogApi> {
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ApiServiceProvider(javax.inject.Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public FeedTileLogApi get() {
        return provideService(retrofitProvider.get());
    }

    /**
     * Throws if the factory returns null, since a provides method may not yield null.
     */
    public static FeedTileLogApi provideService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(ApiClientFactory.INSTANCE.createApiClient(retrofit));
    }
}
