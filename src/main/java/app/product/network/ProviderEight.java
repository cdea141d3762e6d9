package app.product.network;

import app.pdp.api.RatingVoteApi;

import inject.ClassNames;
import inject.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderEight implements ObjectParser<RatingVoteApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static RatingVoteApi provide(Retrofit retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideVoteReviewApi(retrofit));
    }
}
