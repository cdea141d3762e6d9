package app.api;

import retrofit2.Retrofit;

public final class ModelParser implements dagger.internal.Factory<ApiClient> {

    /**
     * Builds the client through the factory reader and passes the result to dagger.internal.Preconditions.checkNotNullFromProvides.
     */
    public static ApiClient create(Retrofit client) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(ApiClientFactory.JsonValueReader.createApiClient(client));
    }

}
