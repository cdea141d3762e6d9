/*
 * Prompts the user about a cart item being moved to a wishlist. It shows a small two-button dialog
 * with the item's image and a title naming the wishlist, offering to continue shopping or to view
 * the wishlist. Button ids are the ordinals of MoveToWishlistButton values, and the listener
 * compares the result code with those ordinals to choose a branch. Whichever button is picked, and
 * also on dismissal, the item's quantity is set to 0 in the cart. Viewing the wishlist then opens
 * the wishlist screen with saved items shown. Checkout tracking events are sent on the impression
 * and on each click, all using the same extra-info map.
 */
package com.dorrenia.wish.activity.cart;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.dorrenia.wish.activity.cart.CartServiceFragment.MoveToWishlistButton;
import com.dorrenia.wish.activity.profile.wishlist.WishlistActivity;
import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.api.model.WishWishlist;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment.DialogSize;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem.ButtonStyle;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem.IconType;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import java.util.ArrayList;
import java.util.HashMap;

import app.fonts.IntentExtras;
import app.analytics4.CheckoutTracking.CartCheckoutAction;
import app.analytics4.CheckoutTracking.CartCheckoutModule;
import com.dorrenia.wish.R;

class MoveToWishlistPrompt implements BaseFragment.UiFragmentCallback<CartActivity, CartFragment> {
    final CartServiceFragment cartServiceFragment;
    final WishCartItem val$cartItem;
    final HashMap val$extraInfo;
    final WishWishlist val$wishlist;

    MoveToWishlistPrompt(CartServiceFragment cartServiceFragment, HashMap extraInfo, WishWishlist wishWishlist, WishCartItem wishCartItem) {
        this.cartServiceFragment = cartServiceFragment;
        this.val$extraInfo = extraInfo;
        this.val$wishlist = wishWishlist;
        this.val$cartItem = wishCartItem;
    }

    @Override
    public void accept(@NonNull CartActivity cartActivity, @NonNull CartFragment cartFragment) {
        // The impression is tracked before the dialog is built, under the move-to-wishlist modal
        // module.
        cartFragment.trackCheckoutEvent(CartCheckoutAction.IMPRESS_MOVE_TO_WISHLIST_CONFIRMATION, CartCheckoutModule.MOVE_TO_WISHLIST_MODAL_MODULE, this.val$extraInfo);
        // The continue button gets a different drawable when the service fragment uses the
        // bottom-sheet style.
        MultiButtonItem continueItem = new MultiButtonItem(MoveToWishlistButton.CONTINUE.ordinal(), cartFragment.getString(R.string.move_to_wishlist_prompt_get_string), R.color.background_resource, CartServiceFragment.isBottomSheetStyle(this.cartServiceFragment) ? R.drawable.background_resource : R.drawable.change_currency_service_fragment_drawable, IconType.DRAWABLE, ButtonStyle.DEFAULT);
        // The view-wishlist button is text-only, with icon resource 0 and no icon type.
        MultiButtonItem viewWishlistItem = new MultiButtonItem(MoveToWishlistButton.VIEW_WISHLIST.ordinal(), cartFragment.getString(R.string.move_to_wishlist_prompt_get_string_2), R.color.cart_item_added_style_text_color, 0, IconType.NONE, ButtonStyle.TEXT_ONLY);
        ArrayList<MultiButtonItem> buttonItems = new ArrayList<>();
        buttonItems.add(continueItem);
        buttonItems.add(viewWishlistItem);
        // The title is formatted with the wishlist's name, and the dialog shows the cart item's
        // image.
        cartActivity.startDialog(new MultiButtonDialogFragment.Builder<>().setTitle(cartFragment.getString(R.string.move_to_wishlist_prompt_title, new Object[]{this.val$wishlist.getName()})).setSize(DialogSize.SMALL).setButtons(buttonItems).setImage(this.val$cartItem.getImage()).build(), new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, @NonNull Bundle resultData) {
                // The item is removed before the branch is chosen, so it leaves the cart whichever
                // button was pressed.
                MoveToWishlistPrompt.this.cartServiceFragment.updateItemQuantity(MoveToWishlistPrompt.this.val$cartItem.getProductId(), MoveToWishlistPrompt.this.val$cartItem.getVariationId(), null, 0);
                // Any result code other than the view-wishlist ordinal falls through to the
                // continue-shopping tracking below.
                if (resultCode == MoveToWishlistButton.VIEW_WISHLIST.ordinal()) {
                    cartFragment.trackCheckoutEvent(CartCheckoutAction.CLICK_VIEW_WISHLIST, CartCheckoutModule.MOVE_TO_WISHLIST_MODAL_MODULE, MoveToWishlistPrompt.this.val$extraInfo);
                    Intent i = new Intent();
                    i.setClass(cartActivity, WishlistActivity.class);
                    // The wishlist object travels as an object extra, and SHOW_SAVED_ITEMS_EXTRA
                    // set to true asks the wishlist screen to show saved items.
                    IntentExtras.putObjectExtra(i, WishlistActivity.EXTRA_WISHLIST, MoveToWishlistPrompt.this.val$wishlist);
                    i.putExtra(WishlistActivity.SHOW_SAVED_ITEMS_EXTRA, true);
                    cartActivity.startActivity(i);
                    return;
                }
                // Only the continue path reaches this line, because the view-wishlist branch
                // returns early.
                cartFragment.trackCheckoutEvent(CartCheckoutAction.CLICK_CONTINUE_SHOPPING, CartCheckoutModule.MOVE_TO_WISHLIST_MODAL_MODULE, MoveToWishlistPrompt.this.val$extraInfo);
            }

            @Override
            public void onDismissed(@NonNull BaseDialogFragment dialog) {
                // Dismissal also sets the quantity to 0, matching both button paths.
                MoveToWishlistPrompt.this.cartServiceFragment.updateItemQuantity(MoveToWishlistPrompt.this.val$cartItem.getProductId(), MoveToWishlistPrompt.this.val$cartItem.getVariationId(), null, 0);
            }
        });
    }
}
