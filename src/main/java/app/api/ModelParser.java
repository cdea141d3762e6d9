package app.api;

import ut.z_2;

public final class ModelParser implements gq.b_2<ApiClient> {

    /**
     * Builds the client through the factory reader and passes the result to gq.d_2.e.
     */
    public static ApiClient create(z_2 client) {
        return gq.d_2.e(ApiClientFactory.JsonValueReader.createApiClient(client));
    }

}
