package app.bridge;

import cart.api.DeleteSavedItemApi;
import inject.InstanceFactory;
import inject.ProvisionChecks;
import network.ServiceClient;

public final class StampSummaryProvider implements InstanceFactory<DeleteSavedItemApi> {
    /**
     * Supplies the DeleteSavedItemApi built by CartSplitApiProvider.INSTANCE for this client,
     * passed through checkNotNullFromProvides.
     */
    public static DeleteSavedItemApi provideStampSummary(ServiceClient serviceClient) {
        return ProvisionChecks.checkNotNullFromProvides(CartSplitApiProvider.INSTANCE.createDeleteFromSavedForLaterApi(serviceClient));
    }
}
