/*
 * Supplies a ReportIssueApi by passing a caller-given Retrofit client to the factory's
 * provideFetchProductIssuesResultsApi; the ObjectParser type argument names the same API type.
 */
package app.product.network;

import app.pdp.api.ReportIssueApi;

import provider.ClassNames;
import provider.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderFour implements ObjectParser<ReportIssueApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then ClassNames.require.
     */
    public static ReportIssueApi provide(Retrofit retrofit) {
        return ClassNames.require(RetrofitServiceFactory.INSTANCE.provideFetchProductIssuesResultsApi(retrofit));
    }
}
