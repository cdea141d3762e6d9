/*
 * Supplies a RatingVoteApi by passing a caller-given Retrofit client to the factory's
 * provideVoteReviewApi; the ObjectParser type argument names the same API type.
 */
package app.product.network;

import app.pdp.api.RatingVoteApi;

import provider.ClassNames;
import provider.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderEight implements ObjectParser<RatingVoteApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then ClassNames.require.
     */
    public static RatingVoteApi provide(Retrofit retrofit) {
        return ClassNames.require(RetrofitServiceFactory.INSTANCE.provideVoteReviewApi(retrofit));
    }
}
