package app.deeplink;

import app.api2.ExternalClickApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Factory implementation for providing instances of {@link ExternalClickApi}.
 */
public final class ProviderFactory implements dagger.internal.Factory<ExternalClickApi> {
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ProviderFactory(javax.inject.Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public ExternalClickApi get() {
        return provide(retrofitProvider.get());
    }

    /**
     * Builds the client from the given Retrofit and returns it through Preconditions.checkNotNullFromProvides.
     */
    public static ExternalClickApi provide(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(ApiClientFactory.INSTANCE.createApiClient(retrofit));
    }
}
