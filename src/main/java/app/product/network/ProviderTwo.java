/*
 * Supplies a LiteProductDetailApi by passing a caller-given Retrofit client to the factory's
 * provideGarrofenModulesApi; the ObjectParser type argument names the same API type.
 */
package app.product.network;

import app.pdp.api.LiteProductDetailApi;

import provider.ClassNames;
import provider.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderTwo implements ObjectParser<LiteProductDetailApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then ClassNames.require.
     */
    public static LiteProductDetailApi provide(Retrofit retrofit) {
        return ClassNames.require(RetrofitServiceFactory.INSTANCE.provideGarrofenModulesApi(retrofit));
    }
}
