/*
 * Handles the create-wishlist dialog's result by logging a save-for-later click and asking the
 * Background service to create a wishlist for the action's product. The outcome goes either to a
 * success listener, which adds the item using the new wishlist, or to a failure listener, which
 * shows the error.
 */
package com.dorrenia.wish.activity.cart;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.service.standalone.Background;
import com.dorrenia.wish.dialog.BaseDialogFragment;

import analytics.EventLogger;
import analytics.EventLogger.TrackingEvent;

class CreateWishlistDialogListener implements BaseDialogFragment.ResultListener {
    @NonNull
    final CreateWishlistDialogAction action;

    CreateWishlistDialogListener(@NonNull CreateWishlistDialogAction action) {
        this.action = action;
    }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialogFragment, int result, @NonNull Bundle data) {
        EventLogger.logEventWithProduct(TrackingEvent.CLICK_SAVE_FOR_LATER_CREATE_WISHLIST, this.action.item.getProductId());
        // The name comes from the "ResultName" extra and is passed on as read, including null when
        // the extra is absent.
        String wishlistName = data.getString("ResultName");
        // This runs for every result code, and dismissing the dialog does nothing.
        this.action.fragment.getServiceProvider().getService(Background.class).createWishlist(this.action.item.getProductId(), null, false, wishlistName, new WishlistCreateSuccessListener(this), new WishlistCreateFailureListener(this));
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialogFragment) {
    }
}
