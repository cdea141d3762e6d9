package app.payment.vault;

import app.cart.timer.CartContext;

import app.callbacks.ClientsCallback;

import androidx.annotation.NonNull;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

/**
 * Host interface that PaymentHandlers use to interact with their activity.
 */
public interface PaymentHost<A extends BaseActivity> {

    /**
     * Get the hosting activity.
     */
    BaseActivity getBaseActivity();

    /**
     * Get the cart context.
     */
    CartContext getCartContext();

    /**
     * Show loading indicator.
     */
    void showLoading();

    /**
     * Hide loading indicator.
     */
    void hideLoading();

    /**
     * Load the payment clients; the callback receives them or a failure.
     */
    void startTask(@NonNull ClientsCallback callback);

    /**
     * Push a fragment to the activity.
     */
    void pushFragment(BaseFragment.ActivityCallback<A> callback);
}
