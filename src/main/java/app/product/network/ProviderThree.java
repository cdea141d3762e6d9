/*
 * Supplies a ProductIssuesApi by passing a caller-given Retrofit client to the factory's
 * provideFetchProductIssuesApi; the ObjectParser type argument names the same API type.
 */
package app.product.network;

import app.pdp.api.ProductIssuesApi;

import provider.ClassNames;
import provider.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderThree implements ObjectParser<ProductIssuesApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then ClassNames.require.
     */
    public static ProductIssuesApi provide(Retrofit retrofit) {
        return ClassNames.require(RetrofitServiceFactory.INSTANCE.provideFetchProductIssuesApi(retrofit));
    }
}
