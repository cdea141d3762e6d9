package api.converter;

import provider.ObjectParser;
import provider.ClassNames;

import retrofit2.Retrofit;

public final class FirstPayloadConverter implements ObjectParser<ClaimWelreRaSpinResultApi> {
    public static ClaimWelreRaSpinResultApi convert(Retrofit responses) {
        // Delegates to the shared factory and passes the result through require.
        return ClassNames.require(WelreRaApiFactory.INSTANCE.createClaimApi(responses));
    }
}
