package app.bridge;

import cart.api.ShippingAddressAutocompleteApi;
import inject.InstanceFactory;
import inject.ProvisionChecks;
import network.ServiceClient;

public final class StampBonusProvider implements InstanceFactory<ShippingAddressAutocompleteApi> {
    /**
     * Supplies the ShippingAddressAutocompleteApi built by CartSplitApiProvider.INSTANCE for this
     * client, passed through checkNotNullFromProvides.
     */
    public static ShippingAddressAutocompleteApi provideStampBonus(ServiceClient serviceClient) {
        return ProvisionChecks.checkNotNullFromProvides(CartSplitApiProvider.INSTANCE.createShippingAddressApi(serviceClient));
    }
}
