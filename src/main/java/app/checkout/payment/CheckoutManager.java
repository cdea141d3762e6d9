package app.checkout.payment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.activity.cart.CartActivity;
import com.dorrenia.wish.activity.cart.CartFragment;
import com.dorrenia.wish.activity.cart.CartServiceFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

/**
 * Starts the cart's checkout from its services, as the checkout button does: a plain checkout, or one
 * that goes on under the checkout session (its id) the cart is already in.
 */
public class CheckoutManager {

    public void checkout(@NonNull CartServiceFragment serviceFragment) {
        serviceFragment.withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                fragment.performCheckout("checkout_retry");
            }
        });
    }

    public void checkoutWithParams(@NonNull CartServiceFragment serviceFragment, @Nullable final String checkoutId) {
        serviceFragment.withUiFragment(new BaseFragment.UiFragmentCallback<CartActivity, CartFragment>() {
            @Override
            public void accept(@NonNull CartActivity activity, @NonNull CartFragment fragment) {
                fragment.performCheckoutWithId(checkoutId);
            }
        });
    }
}
