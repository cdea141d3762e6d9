package app.product.network;

import app.pdp.api.AddToWishlistApi;

import inject.ClassNames;
import inject.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderOne implements ObjectParser<AddToWishlistApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static AddToWishlistApi provide(Retrofit retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideAddToWishlistApi(retrofit));
    }
}
