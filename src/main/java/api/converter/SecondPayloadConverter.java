package api.converter;

import inject.ObjectParser;
import inject.ClassNames;

import ut.z_2;

public final class SecondPayloadConverter implements ObjectParser<GetWelreRaInfoV2Api> {
    public static GetWelreRaInfoV2Api convert(z_2 responses) {
        // Delegates to the shared factory and passes the result through checkNotNull.
        return ClassNames.checkNotNull(WelreRaApiFactory.INSTANCE.createWelreRaInfoApi(responses));
    }
}
