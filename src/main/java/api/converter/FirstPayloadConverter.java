package api.converter;

import inject.ObjectParser;
import inject.ClassNames;

import retrofit2.Retrofit;

public final class FirstPayloadConverter implements ObjectParser<ClaimWelreRaSpinResultApi> {
    public static ClaimWelreRaSpinResultApi convert(Retrofit responses) {
        // Delegates to the shared factory and passes the result through checkNotNull.
        return ClassNames.checkNotNull(WelreRaApiFactory.INSTANCE.createClaimApi(responses));
    }
}
