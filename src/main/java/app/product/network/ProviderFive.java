package app.product.network;

import app.pdp.api.ShareLinkApi;

import inject.ClassNames;
import inject.ObjectParser;

import retrofit2.Retrofit;

public final class ProviderFive implements ObjectParser<ShareLinkApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static ShareLinkApi provide(Retrofit retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideLoadShareUrlApi(retrofit));
    }
}
