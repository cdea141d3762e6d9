/*
 * Asks the user, through a standard confirmation dialog on the cart activity, whether to remove a
 * cart item. When the dialog reports result code 1, it removes the item by setting its quantity to
 * 0 through the cart service fragment. The product and variation ids come from the item captured
 * at construction.
 */
package com.dorrenia.wish.activity.cart;

import android.os.Bundle;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class RemoveItemConfirmation implements BaseFragment.ActivityCallback<CartActivity> {
    final CartServiceFragment cartServiceFragment;
    final WishCartItem val$cartItem;

    RemoveItemConfirmation(CartServiceFragment cartServiceFragment, WishCartItem wishCartItem) {
        this.cartServiceFragment = cartServiceFragment;
        this.val$cartItem = wishCartItem;
    }

    @Override
    public void accept(CartActivity activity) {
        activity.startDialog(MultiButtonDialogFragment.createConfirmationDialog(activity.getString(R.string.profile_service_fragment_title), activity.getString(R.string.remove_item_confirmation_get_string)), new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(BaseDialogFragment dialog, int resultCode, Bundle resultData) {
                // Any other result code, or a dismissal, leaves the item in the cart.
                if (resultCode == 1) {
                    RemoveItemConfirmation.this.cartServiceFragment.updateItemQuantity(RemoveItemConfirmation.this.val$cartItem.getProductId(), RemoveItemConfirmation.this.val$cartItem.getVariationId(), null, 0);
                }
            }

            @Override
            public void onDismissed(BaseDialogFragment dialog) {
            }
        });
    }
}
