/*
 * Supplies an AddToWishlistApi by passing a caller-given Retrofit client to the factory's
 * provideAddToWishlistApi; the ObjectParser type argument names the same API type.
 */
package app.product.network;

import app.pdp.api.AddToWishlistApi;

import provider.ClassNames;
import provider.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderOne implements ObjectParser<AddToWishlistApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then ClassNames.require.
     */
    public static AddToWishlistApi provide(Retrofit retrofit) {
        return ClassNames.require(RetrofitServiceFactory.INSTANCE.provideAddToWishlistApi(retrofit));
    }
}
