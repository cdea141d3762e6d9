package api.converter;

import provider.ObjectParser;
import provider.ClassNames;

import retrofit2.Retrofit;

public final class SecondPayloadConverter implements ObjectParser<GetWelreRaInfoV2Api> {
    public static GetWelreRaInfoV2Api convert(Retrofit responses) {
        // Delegates to the shared factory and passes the result through require.
        return ClassNames.require(WelreRaApiFactory.INSTANCE.createWelreRaInfoApi(responses));
    }
}
