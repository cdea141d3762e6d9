package app.di.providers;

import search.api.RecentSearchesApi;

import ut.z_2;

import gq.b_2;
import gq.d_2;

public final class RecentSearchesApiProvider implements b_2<RecentSearchesApi> {
    /**
     * Static provider that builds the API from the given retrofit instance through the factory.
     */
    public static RecentSearchesApi provide(z_2 retrofit) {
        return d_2.e(RecentSearchesApiFactory.INSTANCE.createRecentSearchesApi(retrofit));
    }
}
