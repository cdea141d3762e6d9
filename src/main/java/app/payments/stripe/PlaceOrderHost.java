/*
 * Services a screen gives order placers: the cart context, the current activity (which placers
 * check for null), progress display, and deferred callbacks for payment clients and for code that
 * needs the typed activity.
 */
package app.payments.stripe;

import app.callbacks.ClientsCallback;

import app.cart.timer.CartContext;

import androidx.annotation.NonNull;

import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

public interface PlaceOrderHost<A extends BaseActivity> {
    CartContext getCartContext();
    BaseActivity getActivity();
    void addFragmentCallback(@NonNull ClientsCallback callback);
    void showProgress();
    void hideProgress();
    void runWithFragment(BaseFragment.ActivityCallback<A> callback);
}
