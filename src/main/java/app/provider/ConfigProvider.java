package app.provider;

import okhttp3.OkHttpClient;

public final class ConfigProvider implements dagger.internal.Factory<OkHttpClient> {
    /**
     * Static factory; the client comes from NetworkModule.INSTANCE.provideOkHttpClient.
     */
    public static OkHttpClient create(OkHttpClientProvider provider) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideOkHttpClient(provider));
    }
}
