/*
 * Supplies a ShareLinkApi by passing a caller-given Retrofit client to the factory's
 * provideLoadShareUrlApi; the ObjectParser type argument names the same API type.
 */
package app.product.network;

import app.pdp.api.ShareLinkApi;

import provider.ClassNames;
import provider.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderFive implements ObjectParser<ShareLinkApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then ClassNames.require.
     */
    public static ShareLinkApi provide(Retrofit retrofit) {
        return ClassNames.require(RetrofitServiceFactory.INSTANCE.provideLoadShareUrlApi(retrofit));
    }
}
