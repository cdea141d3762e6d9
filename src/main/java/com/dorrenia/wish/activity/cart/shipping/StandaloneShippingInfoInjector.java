/*
 * Component-side entry point that injects a standalone shipping-info fragment.
 */
package com.dorrenia.wish.activity.cart.shipping;

public interface StandaloneShippingInfoInjector {
    void inject(StandaloneShippingInfoFragment standaloneShippingInfoFragment);
}
