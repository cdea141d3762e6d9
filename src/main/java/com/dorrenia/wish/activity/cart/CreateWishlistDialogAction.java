/*
 * Opens the create-wishlist dialog once a CartActivity is available. It keeps the service fragment
 * and cart item, which the later listeners read through their action field to name the product,
 * reach services and add the item.
 */
package com.dorrenia.wish.activity.cart;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.profile.wishlist.CreateWishlistDialogFragment;
import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class CreateWishlistDialogAction implements BaseFragment.ActivityCallback<CartActivity> {
    @NonNull
    final CartServiceFragment fragment;
    @NonNull
    final CreateWishlistDialogFragment dialogFragment;
    @NonNull
    final WishCartItem item;

    CreateWishlistDialogAction(@NonNull CartServiceFragment fragment, @NonNull CreateWishlistDialogFragment dialogFragment, @NonNull WishCartItem item) {
        this.fragment = fragment;
        this.dialogFragment = dialogFragment;
        this.item = item;
    }

    @Override
    public void accept(@NonNull CartActivity activity) {
        // Each showing gets its own listener, bound to this action, so the dialog result can find
        // its fragment and item.
        activity.showDialog(dialogFragment, new CreateWishlistDialogListener(this));
    }
}
