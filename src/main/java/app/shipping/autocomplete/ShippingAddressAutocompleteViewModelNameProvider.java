package app.shipping.autocomplete;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ShippingAddressAutocompleteViewModelNameProvider implements Factory<String> {
    @Override
    public String get() {
        return provide();
    }

    /**
     * Static provider; the class name goes through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static String provide() {
        return Preconditions.checkNotNullFromProvides(ShippingAddressAutocompleteViewModelName.getClassName());
    }
}
