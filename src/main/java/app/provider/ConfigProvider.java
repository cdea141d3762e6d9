package app.provider;

import Ts.z_2;

public final class ConfigProvider implements gq.b_2<z_2> {
    /**
     * Static factory; the client comes from NetworkModule.INSTANCE.provideOkHttpClient.
     */
    public static z_2 create(OkHttpClientProvider provider) {
        return gq.d_2.e(NetworkModule.INSTANCE.provideOkHttpClient(provider));
    }
}
