/*
 * Dagger factory for CollectionVideoApi: get takes a Retrofit from the injected provider on each
 * call and passes it to the static resolve, which has the shared factory singleton build the
 * service from it.
 */
package app.collectionvideo;

import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class ModelResolver implements dagger.internal.Factory<CollectionVideoApi> {
    private final javax.inject.Provider<Retrofit> retrofitProvider;

    public ModelResolver(javax.inject.Provider<Retrofit> retrofitProvider) {
        this.retrofitProvider = retrofitProvider;
    }

    @Override
    public CollectionVideoApi get() {
        return resolve(retrofitProvider.get());
    }

    /**
     * Builds the service from the given Retrofit through the shared factory singleton.
     */
    public static CollectionVideoApi resolve(Retrofit retrofit) {
        // checkNotNullFromProvides throws if the singleton returns null, so a null service is
        // never handed to the injector.
        return Preconditions.checkNotNullFromProvides(CollectionVideoApiFactory.INSTANCE.createService(retrofit));
    }
}
