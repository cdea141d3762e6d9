package api.converter;

import inject.ObjectParser;
import inject.ClassNames;

import ut.z_2;

public final class FirstPayloadConverter implements ObjectParser<ClaimWelreRaSpinResultApi> {
    public static ClaimWelreRaSpinResultApi convert(z_2 responses) {
        // Delegates to the shared factory and passes the result through checkNotNull.
        return ClassNames.checkNotNull(WelreRaApiFactory.INSTANCE.createClaimApi(responses));
    }
}
