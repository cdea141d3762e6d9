package app.product.network;

import app.pdp.api.LiteProductDetailApi;

import inject.ClassNames;
import inject.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderTwo implements ObjectParser<LiteProductDetailApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static LiteProductDetailApi provide(Retrofit retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideGarrofenModulesApi(retrofit));
    }
}
