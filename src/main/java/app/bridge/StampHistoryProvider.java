package app.bridge;

import cart.api.SavedForLaterApi;
import inject.InstanceFactory;
import inject.ProvisionChecks;
import network.ServiceClient;

public final class StampHistoryProvider implements InstanceFactory<SavedForLaterApi> {
    /**
     * Supplies the SavedForLaterApi built by CartSplitApiProvider.INSTANCE for this client, passed
     * through checkNotNullFromProvides.
     */
    public static SavedForLaterApi provideStampHistory(ServiceClient serviceClient) {
        return ProvisionChecks.checkNotNullFromProvides(CartSplitApiProvider.INSTANCE.createGetSavedForLaterItemsApi(serviceClient));
    }
}
