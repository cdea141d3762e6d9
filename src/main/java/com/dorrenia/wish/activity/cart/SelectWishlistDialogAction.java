/*
 * Opens the select-wishlist dialog once a CartActivity is available. It keeps the service fragment
 * and cart item, which the listener uses to move the item or to switch to creating a new wishlist.
 */
package com.dorrenia.wish.activity.cart;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.profile.wishlist.SelectWishlistDialogFragment;
import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class SelectWishlistDialogAction implements BaseFragment.ActivityCallback<CartActivity> {
    @NonNull
    final CartServiceFragment fragment;
    @NonNull
    final SelectWishlistDialogFragment dialogFragment;
    @NonNull
    final WishCartItem item;

    SelectWishlistDialogAction(@NonNull CartServiceFragment fragment, @NonNull SelectWishlistDialogFragment dialogFragment, @NonNull WishCartItem item) {
        this.fragment = fragment;
        this.dialogFragment = dialogFragment;
        this.item = item;
    }

    @Override
    public void accept(@NonNull CartActivity activity) {
        // Each showing gets its own listener, bound to this action.
        activity.showDialog(dialogFragment, new SelectWishlistDialogListener(this));
    }
}
