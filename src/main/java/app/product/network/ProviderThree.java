package app.product.network;

import app.pdp.api.ProductIssuesApi;

import inject.ClassNames;
import inject.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderThree implements ObjectParser<ProductIssuesApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static ProductIssuesApi provide(Retrofit retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideFetchProductIssuesApi(retrofit));
    }
}
