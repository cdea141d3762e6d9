/*
 * Handles the answer from the unfollow confirmation dialog for one wishlist. On confirmation it
 * logs the event, puts the follow button into a selected loading state and, through the fragment's
 * service fragment, marks the wishlist as not followed. Dismissing the dialog only logs a cancel
 * event.
 */
package com.dorrenia.wish.activity.profile.wishlist;

import analytics.EventLogger;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.feed.BaseProductFeedServiceFragment;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.button.ToggleLoadingButton;

class UnfollowConfirmListener implements BaseDialogFragment.ResultListener {

    final WishlistFragment wishlistFragment;
    final ToggleLoadingButton button;

    UnfollowConfirmListener(
            @NonNull WishlistFragment wishlistFragment,
            @NonNull ToggleLoadingButton button) {
        this.wishlistFragment = wishlistFragment;
        this.button = button;
        }

    @Override
    public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, Bundle extras) {
        // Only result code 1 confirms; any other code does nothing here.
        if (resultCode == 1) {
            EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_WISHLIST_UNFOLLOW_BUTTON_CONFIRM);
            this.button.setButtonMode(ToggleLoadingButton.ButtonMode.SelectedLoading);
            this.wishlistFragment.runWithServiceFragment(this::unfollowWishlist);
        }
    }

    private void unfollowWishlist(@NonNull BaseActivity activity, @NonNull BaseProductFeedServiceFragment serviceFragment) {
        // Reads the wishlist through peekWishlist when the callback runs, so it must be loaded by
        // then.
        serviceFragment.setWishlistFollowed(WishlistFragment.peekWishlist(this.wishlistFragment).getWishlistId(), false);
    }

    @Override
    public void onDismissed(@NonNull BaseDialogFragment dialog) {
        EventLogger.logEventType(EventLogger.TrackingEvent.CLICK_WISHLIST_UNFOLLOW_BUTTON_CANCEL);
    }
}
