package app.shipping.autocomplete;

import gq.b_2;
import gq.d_2;

public final class ShippingAddressAutocompleteViewModelNameProvider implements b_2<String> {
    /**
     * Static provider; the class name goes through d_2.e before it is returned.
     */
    public static String provide() {
        return d_2.e(ShippingAddressAutocompleteViewModelName.getClassName());
    }
}
