/*
 * Shows a confirmation dialog before a cart item is removed. Its texts, button ids and styling
 * depend on two conditions: whether the item is a free gift while the free-gift-in-feed experiment
 * is on, and whether the service fragment uses the bottom-sheet style. The first button has id 0
 * and removes the item. The second button's id is 2, 3 or 1 depending on the case, and the
 * listener branches on that id to keep the gift, close the dialog, or save the item for later.
 * Each branch, and the dismissal, sends its own tracking events.
 */
package com.dorrenia.wish.activity.cart;

import analytics.EventLogger;
import analytics.EventLogger.TrackingEvent;

import app.popup.CartHelper;
import app.cart2.CartShippingHelper.RemoveBehavior;
import app.device.SpanTextUtils;
import app.analytics4.CheckoutTracking.CartCheckoutAction;
import app.analytics4.CheckoutTracking.CartCheckoutModule;

import android.os.Bundle;

import androidx.annotation.NonNull;
import com.dorrenia.wish.R;

import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.dialog.BaseDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment;
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment.DialogSize;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem.ButtonStyle;
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem.IconType;
import com.dorrenia.wish.ui.activities.common.BaseFragment;

import config.ExperimentDataCenter;

import java.util.ArrayList;
import java.util.Map;

class RemoveFromCartConfirmation implements BaseFragment.UiFragmentCallback<CartActivity, CartFragment> {
    final CartServiceFragment cartServiceFragment;
    final WishCartItem val$cartItem;
    final Map val$extraInfo;
    final RemoveBehavior val$removeBehavior;

    RemoveFromCartConfirmation(CartServiceFragment cartServiceFragment, WishCartItem wishCartItem, Map map, RemoveBehavior removeBehavior) {
        this.cartServiceFragment = cartServiceFragment;
        this.val$cartItem = wishCartItem;
        this.val$extraInfo = map;
        this.val$removeBehavior = removeBehavior;
    }

    @Override
    public void accept(@NonNull CartActivity cartActivity, @NonNull CartFragment cartFragment) {
        // inFeedShown is true only when the free-gift-in-feed flag is on and this item is a free
        // gift; it is final so the listener below can read it.
        final boolean inFeedShown;
        ExperimentDataCenter is = ExperimentDataCenter.getInstance();
        if (is.isFreeGiftInFeedShown() && this.val$cartItem.isFreeGift()) {
            inFeedShown = true;
        } else {
            inFeedShown = false;
        }
        // The free-gift dialog impression is sent in addition to the generic removal impression
        // sent further down.
        if (inFeedShown) {
            TrackingEvent.IMPRESSION_FREE_GIFT_REMOVE_GIFT_DIALOG.send();
        }
        String title;
        String body;
        // The free-gift case takes precedence over the bottom-sheet style, so a gift in that
        // experiment gets the gift texts even in bottom-sheet mode, with the first text converted
        // to title case.
        if (inFeedShown) {
            title = SpanTextUtils.toTitleCase(this.cartServiceFragment.getString(R.string.remove_from_cart_confirmation_title));
            body = this.cartServiceFragment.getString(R.string.body);
        } else if (CartServiceFragment.isBottomSheetStyle(this.cartServiceFragment)) {
            title = this.cartServiceFragment.getString(R.string.remove_from_cart_confirmation_title_2);
            body = this.cartServiceFragment.getString(R.string.remove_from_cart_confirmation_body);
        } else {
            title = this.cartServiceFragment.getString(R.string.remove_from_cart_confirmation_title_3);
            body = this.cartServiceFragment.getString(R.string.remove_from_cart_confirmation_body_2);
        }
        // The string held in title becomes the confirm button's label, while body is set as the
        // dialog's title by the builder below.
        MultiButtonItem confirmItem = new MultiButtonItem(0, title, R.color.background_resource, CartServiceFragment.isBottomSheetStyle(this.cartServiceFragment) ? R.drawable.background_resource : R.drawable.manage_payments_view_drawable, IconType.DRAWABLE, ButtonStyle.DEFAULT);
        String label;
        int id;
        // The second button's id records which case was chosen: 2 for the free-gift case, 3 for
        // bottom-sheet, 1 otherwise. onResult maps these back to keep gift, close, and save for
        // later.
        if (inFeedShown) {
            label = this.cartServiceFragment.getString(R.string.label);
            id = 2;
        } else if (CartServiceFragment.isBottomSheetStyle(this.cartServiceFragment)) {
            label = this.cartServiceFragment.getString(R.string.first);
            id = 3;
        } else {
            label = this.cartServiceFragment.getString(R.string.remove_from_cart_confirmation_label);
            id = 1;
        }
        // The cancel colour depends only on the bottom-sheet style, not on the free-gift case.
        MultiButtonItem cancelItem = new MultiButtonItem(id, label, CartServiceFragment.isBottomSheetStyle(this.cartServiceFragment) ? R.color.remove_from_cart_confirmation_color : R.color.order_confirmed_detail_item_view_get_color, 0, IconType.NONE, ButtonStyle.TEXT_ONLY);
        ArrayList<MultiButtonItem> buttons = new ArrayList<>();
        buttons.add(confirmItem);
        buttons.add(cancelItem);
        // The subtitle is explicitly set to null, so the dialog shows only the title, buttons and
        // the item image.
        MultiButtonDialogFragment.Builder builder = new MultiButtonDialogFragment.Builder<>().setTitle(body).setSize(DialogSize.SMALL).setSubtitle(null).setButtons(buttons).setImage(this.val$cartItem.getImage());
        // Bottom-sheet mode also swaps the background and presents the dialog as a bottom sheet.
        if (CartServiceFragment.isBottomSheetStyle(this.cartServiceFragment)) {
            builder.setBackgroundResource(R.drawable.remove_from_cart_confirmation_background_resource);
            builder.setAsBottomSheet();
        }
        // The removal impression is logged just before the dialog is started, on every path.
        TrackingEvent.IMPRESSION_FULL_SCREEN_REMOVE_FROM_CART.sendForProduct(this.val$cartItem.getProductId());
        cartActivity.startDialog(builder.build(), new BaseDialogFragment.ResultListener() {
            @Override
            public void onResult(@NonNull BaseDialogFragment dialog, int resultCode, Bundle resultData) {
                // Code 0 is the confirm button in all three cases.
                if (resultCode == 0) {
                    // is_free_gift carries inFeedShown as a string, so a free gift shown outside
                    // the experiment reports false.
                    EventLogger.trackEventType(TrackingEvent.CLICK_FULL_SCREEN_REMOVE_FROM_CART_CONFIRM, RemoveFromCartConfirmation.this.val$cartItem.getProductId(), java.util.Collections.singletonMap("is_free_gift", String.valueOf(inFeedShown)));
                    analytics.amplitude.EventLogger.INSTANCE.logCartItemAdded(CartHelper.INSTANCE.getCartId(cartFragment), RemoveFromCartConfirmation.this.val$cartItem.getNonNullMerchantId(), RemoveFromCartConfirmation.this.val$cartItem.getProductId());
                    cartFragment.trackCheckoutEvent(CartCheckoutAction.CLICK_REMOVE_ITEM, CartCheckoutModule.REMOVE_ITEM_MODAL_MODULE, RemoveFromCartConfirmation.this.val$cartItem.getExtraInfo());
                    if (inFeedShown) {
                        TrackingEvent.CLICK_FREE_GIFT_REMOVE_FROM_CART.send();
                    }
                    // A removal from the review step gets an extra review-page event.
                    if (RemoveFromCartConfirmation.this.val$removeBehavior == RemoveBehavior.Review) {
                        cartFragment.trackCheckoutEvent(CartCheckoutAction.CLICK_ANDROID_REVIEW_REMOVE_FROM_CART, CartCheckoutModule.REVIEW_PAGE_MODULE, RemoveFromCartConfirmation.this.val$cartItem.getExtraInfo());
                    }
                    // Setting the quantity to 0 is the actual removal, and it runs after all the
                    // tracking.
                    RemoveFromCartConfirmation.this.cartServiceFragment.updateItemQuantity(RemoveFromCartConfirmation.this.val$cartItem.getProductId(), RemoveFromCartConfirmation.this.val$cartItem.getVariationId(), null, 0);
                } else if (resultCode == 1) {
                    EventLogger.logEventWithProduct(TrackingEvent.CLICK_FULL_SCREEN_REMOVE_FROM_CART_SAVE, RemoveFromCartConfirmation.this.val$cartItem.getProductId());
                    RemoveFromCartConfirmation.this.cartServiceFragment.saveForLater(RemoveFromCartConfirmation.this.val$cartItem);
                } else if (resultCode == 2) {
                    if (inFeedShown) {
                        TrackingEvent.CLICK_FREE_GIFT_KEEP_GIFT_IN_CART.send();
                    }
                } else if (resultCode == 3) {
                    cartFragment.trackCheckoutEvent(CartCheckoutAction.CLICK_EXIT_MODAL, CartCheckoutModule.REMOVE_ITEM_MODAL_MODULE, RemoveFromCartConfirmation.this.val$cartItem.getExtraInfo());
                    dialog.dismiss();
                }
            }

            @Override
            public void onDismissed(@NonNull BaseDialogFragment dialog) {
                // A dismissal logs both the X-close event and the same exit-modal event used for
                // code 3.
                EventLogger.logEventWithProduct(TrackingEvent.CLICK_FULL_SCREEN_REMOVE_FROM_CART_X, RemoveFromCartConfirmation.this.val$cartItem.getProductId());
                cartFragment.trackCheckoutEvent(CartCheckoutAction.CLICK_EXIT_MODAL, CartCheckoutModule.REMOVE_ITEM_MODAL_MODULE, RemoveFromCartConfirmation.this.val$cartItem.getExtraInfo());
            }
        });
    }
}
