package app.product.network;

import app.pdp.api.PdpApi;

import provider.ClassNames;
import provider.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderSix implements ObjectParser<PdpApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then ClassNames.require.
     */
    public static PdpApi provide(Retrofit retrofit) {
        return ClassNames.require(RetrofitServiceFactory.INSTANCE.provideModulesApi(retrofit));
    }
}
