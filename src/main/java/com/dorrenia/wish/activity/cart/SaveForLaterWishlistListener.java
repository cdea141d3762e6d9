/*
 * Background callback that, once a wishlist has been obtained, moves the captured cart item into
 * it. onSuccess does not act directly. It asks the cart service fragment to run a callback against
 * the UI fragment tagged FragmentTagMainContent. That callback logs a save-for-later click for the
 * product and then calls moveToWishlist with the item and the wishlist.
 */
package com.dorrenia.wish.activity.cart;

import analytics.EventLogger;
import analytics.EventLogger.TrackingEvent;

import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.api.service.standalone.Background;
import com.dorrenia.wish.ui.activities.common.BaseActivity;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

class SaveForLaterWishlistListener implements Background.Idle {
    final CartServiceFragment cartServiceFragment;
    final WishCartItem val$cartItem;

    SaveForLaterWishlistListener(CartServiceFragment cartServiceFragment, WishCartItem wishCartItem) {
        this.cartServiceFragment = cartServiceFragment;
        this.val$cartItem = wishCartItem;
    }

    @Override
    public void onSuccess(final WishWishlist wishlist) {
        // The work is routed through runWithUiFragmentByTag, so it runs with the activity and the
        // cart fragment found under the tag given below.
        this.cartServiceFragment.runWithUiFragmentByTag(new BaseFragment.UiFragmentCallback<BaseActivity, CartFragment>() {
            @Override
            public void accept(BaseActivity activity, CartFragment cartFragment) {
                EventLogger.logEventWithProduct(TrackingEvent.CLICK_SAVE_FOR_LATER_ADD_TO_WISHLIST, SaveForLaterWishlistListener.this.val$cartItem.getProductId());
                // The wishlist comes from the background result, while the item was captured at
                // construction; the click is logged before the move.
                CartServiceFragment.moveToWishlist(SaveForLaterWishlistListener.this.cartServiceFragment, SaveForLaterWishlistListener.this.val$cartItem, wishlist);
            }
        }, "FragmentTagMainContent");
    }
}
