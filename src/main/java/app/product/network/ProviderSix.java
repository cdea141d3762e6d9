package app.product.network;

import app.pdp.api.PdpApi;

import inject.ClassNames;
import inject.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderSix implements ObjectParser<PdpApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static PdpApi provide(Retrofit retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideModulesApi(retrofit));
    }
}
