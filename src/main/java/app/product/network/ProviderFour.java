package app.product.network;

import app.pdp.api.ReportIssueApi;

import inject.ClassNames;
import inject.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderFour implements ObjectParser<ReportIssueApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static ReportIssueApi provide(Retrofit retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideFetchProductIssuesResultsApi(retrofit));
    }
}
