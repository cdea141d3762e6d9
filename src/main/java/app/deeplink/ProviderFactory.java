package app.deeplink;

import app.api2.ExternalClickApi;

import gq.d_2;

import ut.z_2;

/**
 * Factory implementation for providing instances of {@link ExternalClickApi}.
 */
public final class ProviderFactory implements gq.b_2<ExternalClickApi> {
    /**
     * Builds the client from the given z_2 and returns it through d_2.e.
     */
    public static ExternalClickApi provide(z_2 retrofit) {
        return d_2.e(ApiClientFactory.INSTANCE.createApiClient(retrofit));
    }
}
