/*
 * Dagger factory for UnlockPromoApi: get takes a Retrofit from the injected provider on each call
 * and hands it to the static resolve, which has the shared factory singleton build the service.
 */
package app.loader;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ModelLoader implements Factory<UnlockPromoApi> {
    private final Provider<Retrofit> retrofitProvider;

    public ModelLoader(Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public UnlockPromoApi get() {
        return resolve(retrofitProvider.get());
    }

    /**
     * Builds the service from the given Retrofit through the shared factory singleton.
     */
    public static UnlockPromoApi resolve(Retrofit retrofit) {
        // A null from the factory raises an exception here rather than being injected.
        return Preconditions.checkNotNullFromProvides(UnlockPromoApiFactory.INSTANCE.createService(retrofit));
    }
}
