package app.shipping.autocomplete;

/**
 * Provides the fully qualified class name of the shipping address autocomplete view model.
 */
public final class ShippingAddressAutocompleteViewModelName {

    /**
     * A fixed string that must match the view model's real class name.
     */
    public static String getClassName() {
        return "com.dorrenia.wish.activity.cart.shipping.addressautocomplete.ShippingAddressAutocompleteViewModel";
    }
}
