/*
 * Success path of wishlist creation: it wraps the new wishlist in an AddWishlistToCartCallback and
 * runs it against the UI fragment tagged "FragmentTagMainContent", where the cart item is added
 * with that wishlist.
 */
package com.dorrenia.wish.activity.cart;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api.service.standalone.Background;

class WishlistCreateSuccessListener implements Background.Idle {
    @NonNull
    final CreateWishlistDialogListener dialogListener;

    WishlistCreateSuccessListener(@NonNull CreateWishlistDialogListener dialogListener) {
        this.dialogListener = dialogListener;
    }

    @Override
    public void onSuccess(@NonNull WishWishlist wishlist) {
        this.dialogListener.action.fragment.runWithUiFragmentByTag(new AddWishlistToCartCallback(this, wishlist), "FragmentTagMainContent");
    }
}
