package factory;

import app.freegift2.ClaimOrSwapGiftApi;
import inject.ClassNames;
import inject.ObjectParser;
import network.ApiClient;

public final class ServiceFactory implements ObjectParser<ClaimOrSwapGiftApi> {

    /**
     * The provider's result passes through ClassNames.checkNotNull before it is returned.
     */
    public static ClaimOrSwapGiftApi create(ApiClient retrofit) {
        return ClassNames.checkNotNull(
                FreeGiftApiProvider.INSTANCE.createApi(retrofit)
        );
    }
}
