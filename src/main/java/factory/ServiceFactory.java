package factory;

import app.freegift2.ClaimOrSwapGiftApi;
import provider.ClassNames;
import provider.ObjectParser;
import retrofit2.Retrofit;

public final class ServiceFactory implements ObjectParser<ClaimOrSwapGiftApi> {

    /**
     * The provider's result passes through ClassNames.require before it is returned.
     */
    public static ClaimOrSwapGiftApi create(Retrofit retrofit) {
        return ClassNames.require(
                FreeGiftApiProvider.INSTANCE.createApi(retrofit)
        );
    }
}
