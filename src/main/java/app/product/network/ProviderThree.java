package app.product.network;

import app.pdp.api.ProductIssuesApi;

import inject.ClassNames;
import inject.ObjectParser;

import ut.z_2;

public final class ProviderThree implements ObjectParser<ProductIssuesApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static ProductIssuesApi provide(z_2 retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideFetchProductIssuesApi(retrofit));
    }
}
