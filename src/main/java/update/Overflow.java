package update;

import com.dorrenia.wish.dialog.address.RequestShippingAddressSplashFragment;

/**
 * The injector of the request-shipping-address splash: the fragment's generated component is cast
 * to this type, and its inject is called once, on the fragment's first attach.
 */
public interface Overflow {
    void inject(RequestShippingAddressSplashFragment requestShippingAddressSplashFragment);
}
