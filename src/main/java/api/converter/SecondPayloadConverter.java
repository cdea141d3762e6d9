package api.converter;

import inject.ObjectParser;
import inject.ClassNames;

import retrofit2.Retrofit;

public final class SecondPayloadConverter implements ObjectParser<GetWelreRaInfoV2Api> {
    public static GetWelreRaInfoV2Api convert(Retrofit responses) {
        // Delegates to the shared factory and passes the result through checkNotNull.
        return ClassNames.checkNotNull(WelreRaApiFactory.INSTANCE.createWelreRaInfoApi(responses));
    }
}
