/*
 * Supplies a HideContestApi by passing a caller-given Retrofit client to the factory's
 * provideRemoveFromWishlistApi; the ObjectParser type argument names the same API type.
 */
package app.product.network;

import app.pdp.api.HideContestApi;

import provider.ClassNames;
import provider.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderSeven implements ObjectParser<HideContestApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then ClassNames.require.
     */
    public static HideContestApi provide(Retrofit retrofit) {
        return ClassNames.require(RetrofitServiceFactory.INSTANCE.provideRemoveFromWishlistApi(retrofit));
    }
}
