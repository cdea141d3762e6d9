package app.bridge;

import cart.api.RecommendationFeedApi;
import inject.InstanceFactory;
import inject.ProvisionChecks;
import network.ServiceClient;

public final class StampCountProvider implements InstanceFactory<RecommendationFeedApi> {
    /**
     * Supplies the RecommendationFeedApi built by CartSplitApiProvider.INSTANCE for this client,
     * passed through checkNotNullFromProvides.
     */
    public static RecommendationFeedApi provideStampCount(ServiceClient serviceClient) {
        return ProvisionChecks.checkNotNullFromProvides(CartSplitApiProvider.INSTANCE.createRecommendationApi(serviceClient));
    }
}
