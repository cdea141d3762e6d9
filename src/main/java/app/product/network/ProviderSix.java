package app.product.network;

import app.pdp.api.PdpApi;

import inject.ClassNames;
import inject.ObjectParser;

import ut.z_2;

public final class ProviderSix implements ObjectParser<PdpApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static PdpApi provide(z_2 retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideModulesApi(retrofit));
    }
}
