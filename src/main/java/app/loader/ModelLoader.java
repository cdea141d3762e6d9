package app.loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ModelLoader implements Factory<UnlockPromoApi> {
    /**
     * Builds the service from the given Retrofit through the shared factory singleton.
     */
    public static UnlockPromoApi resolve(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(UnlockPromoApiFactory.INSTANCE.createService(retrofit));
    }
}
