/*
 * Last step after a wishlist is created: it reaches back through the success listener, dialog
 * listener and dialog action to the original service fragment and cart item. It then passes both,
 * with the new wishlist, to CartServiceFragment.addItemToCartWithWishlist.
 */
package com.dorrenia.wish.activity.cart;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class AddWishlistToCartCallback implements BaseFragment.UiFragmentCallback<BaseActivity, CartFragment> {
    @NonNull
    final WishlistCreateSuccessListener successListener;
    @NonNull
    final WishWishlist wishlist;

    AddWishlistToCartCallback(@NonNull WishlistCreateSuccessListener successListener, @NonNull WishWishlist wishlist) {
        this.successListener = successListener;
        this.wishlist = wishlist;
    }

    @Override
    public void accept(@NonNull BaseActivity unused, @NonNull CartFragment cartFragment) {
        // Neither argument is used: the target is the fragment held by the action, not the
        // CartFragment found by tag.
        CartServiceFragment.addItemToCartWithWishlist(this.successListener.dialogListener.action.fragment, this.successListener.dialogListener.action.item, this.wishlist);
    }
}
