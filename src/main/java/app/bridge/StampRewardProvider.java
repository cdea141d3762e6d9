package app.bridge;

import cart.api.MoveToCartApi;
import inject.InstanceFactory;
import inject.ProvisionChecks;
import network.ServiceClient;

public final class StampRewardProvider implements InstanceFactory<MoveToCartApi> {
    /**
     * Supplies the MoveToCartApi built by CartSplitApiProvider.INSTANCE for this client, passed
     * through checkNotNullFromProvides.
     */
    public static MoveToCartApi provideStampReward(ServiceClient serviceClient) {
        return ProvisionChecks.checkNotNullFromProvides(CartSplitApiProvider.INSTANCE.createMoveSavedForLaterItemToCartApi(serviceClient));
    }
}
