package app.di;

import app.api.feed.FeedTileLogApi;

import gq.d_2;

import ut.z_2;

public final class ApiServiceProvider implements gq.b_2<FeedTileLogApi> {
    /**
     * Creates the FeedTileLogApi client from the passed retrofit instance.
     */
    public static FeedTileLogApi provideService(z_2 retrofit) {
        return d_2.e(ApiClientFactory.INSTANCE.createApiClient(retrofit));
    }
}
