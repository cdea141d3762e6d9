/*
 * Dagger factory that builds the OkHttpClient: get() takes the OkHttpClientProvider from the
 * injected provider, and the static create passes it to NetworkModule, rejecting a null result.
 */
package app.provider;

import okhttp3.OkHttpClient;

public final class ConfigProvider implements dagger.internal.Factory<OkHttpClient> {
    private final javax.inject.Provider<OkHttpClientProvider> providerProvider;

    public ConfigProvider(javax.inject.Provider<OkHttpClientProvider> providerProvider) {
        this.providerProvider = providerProvider;
    }

    @Override
    public OkHttpClient get() {
        return create(providerProvider.get());
    }

    public static OkHttpClient create(OkHttpClientProvider provider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(provider));
    }
}
