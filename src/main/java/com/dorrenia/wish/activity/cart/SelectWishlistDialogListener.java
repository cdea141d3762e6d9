/*
 * Routes the select-wishlist dialog's outcome. Result 2000 switches to the create-wishlist dialog,
 * any other result moves the item into the returned wishlist, and closing the dialog is logged as
 * an exit. Each handled path logs a cart event under the move-to-wishlist modal module.
 */
package com.dorrenia.wish.activity.cart;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.dialog.BaseDialogFragment;

import java.util.HashMap;

import app.analytics4.CheckoutTracking.CartCheckoutAction;
import app.analytics4.CheckoutTracking.CartCheckoutModule;

class SelectWishlistDialogListener implements BaseDialogFragment.ResultListener {
    @NonNull
    final SelectWishlistDialogAction action;

    SelectWishlistDialogListener(@NonNull SelectWishlistDialogAction action) {
        this.action = action;
    }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialogFragment, int result, @NonNull Bundle data) {
        // The return keeps the move branch from running after the create dialog is opened.
        if (result == 2000) {
            this.action.fragment.showCreateWishlistDialog(this.action.item);
            this.action.fragment.logCartEvent(CartCheckoutAction.CLICK_CREATE_NEW_WISHLIST, CartCheckoutModule.MOVE_TO_WISHLIST_MODAL_MODULE, this.action.item.getExtraInfo());
            return;
        }
        // If the parcelable is missing, both the move and its logging are skipped silently.
        WishWishlist wishlist = (WishWishlist) data.getParcelable("ResultWishlist");
        if (wishlist != null) {
            this.action.fragment.moveItemToWishlist(this.action.item, wishlist.getWishlistId());
            // Item extras are copied first and wishlist extras second, so a key present in both
            // takes the wishlist's value.
            HashMap extraInfo = new HashMap<>();
            extraInfo.putAll(this.action.item.getExtraInfo());
            extraInfo.putAll(wishlist.getExtraInfo());
            this.action.fragment.logCartEvent(CartCheckoutAction.CLICK_SAVE_TO_WISHLIST, CartCheckoutModule.MOVE_TO_WISHLIST_MODAL_MODULE, extraInfo);
        }
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialogFragment) {
        this.action.fragment.logCartEvent(CartCheckoutAction.CLICK_EXIT_MODAL, CartCheckoutModule.MOVE_TO_WISHLIST_MODAL_MODULE, this.action.item.getExtraInfo());
    }
}
