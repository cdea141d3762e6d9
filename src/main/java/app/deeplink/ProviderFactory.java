package app.deeplink;

import app.api2.ExternalClickApi;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

/**
 * Factory implementation for providing instances of {@link ExternalClickApi}.
 */
public final class ProviderFactory implements dagger.internal.Factory<ExternalClickApi> {
    /**
     * Builds the client from the given Retrofit and returns it through Preconditions.checkNotNullFromProvides.
     */
    public static ExternalClickApi provide(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(ApiClientFactory.INSTANCE.createApiClient(retrofit));
    }
}
