/*
 * Builds launch intents for the pickup-location map screen and reads their extras back once the
 * screen is running. There are four factory methods, for one cart item, a list of cart items, a
 * product by cid and vid, and a fusion store choice. Each one sets an explicit target and its own
 * set of extras, and the getters read those extras back. A getter whose key was not set by the
 * chosen factory returns null or false. The screen's content and service fragments are created by
 * the two overrides at the end.
 */
package com.dorrenia.wish.activity.cart.shipping;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;

import app.fonts.IntentExtras;

import com.dorrenia.wish.api.model.WishCartItem;
import com.dorrenia.wish.ui.activities.common.DrawerActivity;
import com.dorrenia.wish.ui.activities.common.ServiceFragment;
import com.dorrenia.wish.ui.activities.common.UiFragment;

import java.util.ArrayList;
import java.util.List;

public class WishBluePickupLocationMapActivity extends DrawerActivity {

    /**
     * Each key is shared between the factories that write it and the getters that read it, so
     * renaming a key must change both sides.
     */
    private static final String EXTRA_CART_ITEM = "ExtraCartItem";
    private static final String EXTRA_CART_ITEMS = "ExtraCartItems";
    private static final String EXTRA_CID = "ExtraCid";
    private static final String EXTRA_VID = "ExtraVid";
    private static final String EXTRA_UPDATE_PREFERRED_FUSION_STORE = "ExtraUpdatePreferredFusionStore";
    private static final String EXTRA_SHIPPING_OPTION_ID = "ExtraShippingOptionId";
    private static final String EXTRA_IS_POST_PURCHASE = "ExtraIsPostPurchase";
    private static final String EXTRA_ENABLE_SELECTION = "ExtraEnableSelection";
    private static final String EXTRA_FUSION = "ExtraFusion";

    @NonNull
    public static Intent createCartItemIntent(@NonNull Context context, WishCartItem cartItem, String shippingOptionId, boolean isFusion) {
        Intent intent = new Intent();
        intent.setClass(context, WishBluePickupLocationMapActivity.class);
        WishCartItem finalCartItem = cartItem;
        // An item with a free-gift timer spec is replaced in the intent by a copy made without the
        // spec; a null item is stored as a null extra.
        if (cartItem != null && cartItem.getFreeGiftTimerSpec() != null) {
            finalCartItem = cartItem.copyWithoutTimerSpec();
        }
        intent.putExtra(EXTRA_CART_ITEM, finalCartItem);
        intent.putExtra(EXTRA_SHIPPING_OPTION_ID, shippingOptionId);
        intent.putExtra(EXTRA_IS_POST_PURCHASE, false);
        intent.putExtra(EXTRA_ENABLE_SELECTION, true);
        intent.putExtra(EXTRA_FUSION, isFusion);
        return intent;
    }

    @NonNull
    public static Intent createCartItemsIntent(@NonNull Context context, List<WishCartItem> cartItems, String shippingOptionId, boolean isFusion) {
        Intent intent = new Intent();
        intent.setClass(context, WishBluePickupLocationMapActivity.class);
        // A null list returns an intent with no extras at all, so isSelectionEnabled,
        // shouldUpdatePreferredFusionStore and isFusion read false, and getShippingOptionId reads
        // null.
        if (cartItems == null) {
            return intent;
        }
        // The loop works on a new list, so the caller's list is left unchanged. Positions stay
        // aligned; for example, with three items where only index 1 has a timer spec, only index 1
        // is swapped for its copy.
        ArrayList<WishCartItem> wishCartItems = new ArrayList<>(cartItems);
        for (int i = 0; i < cartItems.size(); i++) {
            WishCartItem cartItem = cartItems.get(i);
            if (cartItem != null && cartItem.getFreeGiftTimerSpec() != null) {
                wishCartItems.set(i, cartItem.copyWithoutTimerSpec());
            }
        }
        intent.putParcelableArrayListExtra(EXTRA_CART_ITEMS, wishCartItems);
        intent.putExtra(EXTRA_SHIPPING_OPTION_ID, shippingOptionId);
        intent.putExtra(EXTRA_IS_POST_PURCHASE, false);
        intent.putExtra(EXTRA_ENABLE_SELECTION, true);
        intent.putExtra(EXTRA_FUSION, isFusion);
        return intent;
    }

    @NonNull
    public static Intent createProductIntent(@NonNull Context context, @NonNull String cid, String vid, String shippingOptionId, boolean isFusion) {
        Intent intent = new Intent();
        intent.setClass(context, WishBluePickupLocationMapActivity.class);
        intent.putExtra(EXTRA_CID, cid);
        intent.putExtra(EXTRA_VID, vid);
        intent.putExtra(EXTRA_SHIPPING_OPTION_ID, shippingOptionId);
        intent.putExtra(EXTRA_IS_POST_PURCHASE, false);
        intent.putExtra(EXTRA_ENABLE_SELECTION, true);
        intent.putExtra(EXTRA_FUSION, isFusion);
        return intent;
    }

    /**
     * Carries no cart or product; it fixes the shipping option and sets the update-preferred-store
     * and fusion flags to true.
     */
    @NonNull
    public static Intent createFusionIntent(@NonNull Context context) {
        Intent intent = new Intent();
        intent.setClass(context, WishBluePickupLocationMapActivity.class);
        intent.putExtra(EXTRA_IS_POST_PURCHASE, false);
        intent.putExtra(EXTRA_ENABLE_SELECTION, true);
        intent.putExtra(EXTRA_UPDATE_PREFERRED_FUSION_STORE, true);
        intent.putExtra(EXTRA_SHIPPING_OPTION_ID, "wish_blue_fusion");
        intent.putExtra(EXTRA_FUSION, true);
        return intent;
    }

    public WishCartItem getCartItem() {
        // The cast returns null unless createCartItemIntent built this intent.
        return (WishCartItem) IntentExtras.getParcelable(getIntent(), EXTRA_CART_ITEM);
    }

    public ArrayList<WishCartItem> getCartItems() {
        return IntentExtras.getParcelableArrayList(getIntent(), EXTRA_CART_ITEMS);
    }

    public String getCid() {
        return getIntent().getStringExtra(EXTRA_CID);
    }

    public String getVid() {
        return getIntent().getStringExtra(EXTRA_VID);
    }

    public String getShippingOptionId() {
        return getIntent().getStringExtra(EXTRA_SHIPPING_OPTION_ID);
    }

    public boolean shouldUpdatePreferredFusionStore() {
        // Only createFusionIntent sets this key, so every other entry point reads false.
        return getIntent().getBooleanExtra(EXTRA_UPDATE_PREFERRED_FUSION_STORE, false);
    }

    public boolean isFusion() {
        return getIntent().getBooleanExtra(EXTRA_FUSION, false);
    }

    public boolean isSelectionEnabled() {
        // The false default matters only for an intent built from a null list, since every other
        // factory sets this key to true.
        return getIntent().getBooleanExtra(EXTRA_ENABLE_SELECTION, false);
    }

    @NonNull
    @Override
    protected UiFragment createContentFragment() {
        return new WishBluePickupLocationMapFragment();
    }

    @NonNull
    @Override
    protected ServiceFragment createServiceFragment() {
        return new WishBluePickupLocationMapServiceFragment();
    }
}
