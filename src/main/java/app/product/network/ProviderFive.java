package app.product.network;

import app.pdp.api.ShareLinkApi;

import inject.ClassNames;
import inject.ObjectParser;

import ut.z_2;

public final class ProviderFive implements ObjectParser<ShareLinkApi> {
    /**
     * Static, needs no instance; delegates to RetrofitServiceFactory.INSTANCE, then checkNotNull.
     */
    public static ShareLinkApi provide(z_2 retrofit) {
        return ClassNames.checkNotNull(RetrofitServiceFactory.INSTANCE.provideLoadShareUrlApi(retrofit));
    }
}
