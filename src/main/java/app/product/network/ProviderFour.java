package app.product.network;

import app.pdp.api.ReportIssueApi;

import inject.ClassNames;
import inject.ObjectParser;

import ut.z_2;

public final class ProviderFour implements ObjectParser<ReportIssueApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static ReportIssueApi provide(z_2 retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideFetchProductIssuesResultsApi(retrofit));
    }
}
