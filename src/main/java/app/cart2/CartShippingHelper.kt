/*
 * Handles cart actions in a companion object with no stored state: choosing shipping options,
 * changing quantities, removing items, wishlist and save-for-later moves, opening product,
 * merchant and feed screens, and building styled shipping and countdown text. Shipping option
 * clicks go through onShippingOptionClick or onItemShippingOptionClick. These log the checkout
 * action, then either apply the option through the CartServiceFragment that withServiceFragment
 * supplies or, for a pickup option with no chosen location, launch the pickup map. Activity
 * results passed to CartResultListener reach handleShippingOptionResult, which applies a pickup
 * store to one item or to several. Quantity and removal requests share RemoveBehavior, which picks
 * the removal call and the page extras that are sent.
 */
package app.cart2

import analytics.EventLogger
import app.analytics4.CheckoutTracking.CartCheckoutAction
import app.analytics4.CheckoutTracking.CartCheckoutModule
import app.carousel.spec.ProductTileV22
import app.cart.modal.FeedSource
import app.device.SpannableBuilder
import app.elvelin.ElveLinHelpers
import app.fonts.IntentExtras
import app.popup.CartHelper
import app.popup.CountdownHelper
import app.popup.formatDuration
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible
import app.widget.ReferralSectionSpec
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.browse.UniversalFilteredFeedActivity
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.activity.cart.items.PickupMapLauncher
import com.dorrenia.wish.activity.cart.newcart.features.saveforlater.SaveForLaterActivity
import com.dorrenia.wish.activity.merchantprofile.MerchantProfileActivity
import com.dorrenia.wish.activity.productdetails.ProductDetailsActivity
import com.dorrenia.wish.activity.recentwishlistproducts.RecentWishlistProductsActivity
import com.dorrenia.wish.api.model.WishBluePickupLocation
import com.dorrenia.wish.api.model.WishCartItem
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api.model.WishPriceExpiryInfo
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.api.model.WishShippingOption
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.payments.TelviDorModal
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import com.dorrenia.wish.ui.activities.common.getPixelDimension
import com.dorrenia.wish.ui.activities.common.getStringResource
import config.ExperimentDataCenter
import io.reactivex.disposables.Disposable
import feed2.FeedData
import feed2.FeedModule
import feed2.FeedTileLogger
import feed2.FeedTileLoggerData
import io.reactivex.Observable
import pickup.QuantitySheet
import analytics.EventLogger.TrackingEvent

/**
 * Has no instance members; callers use the companion functions through the class name, and each
 * call reads its state from the CartFragment or items passed in.
 */
class CartShippingHelper {
    /**
     * Selects the removal path and tracking extras. Review and NewCart add a "page" extra of
     * "Review" or "Cart". TextButton is removed inline by dispatchRemoveItem. IconButton and the
     * other values go through removeItemWithBehavior.
     */
    enum class RemoveBehavior {
        NewCart,
        Review,
        TextButton,
        IconButton,
    }

    companion object {
        /**
         * Applies a shipping option to one cart item. A non-pickup option is sent at once with no
         * store id. A pickup option needs a store: when the option already has a selected pickup
         * location, its storeId is sent with the option id; otherwise the pickup map is opened and
         * nothing is applied yet.
         */
        private fun selectShippingOption(
            shippingOption: WishShippingOption,
            item: WishCartItem,
            cartFragment: CartFragment,
            pickupMapLauncher: PickupMapLauncher,
        ) {
            if (shippingOption.isPickupType) {
                val selectedPickupLocation = shippingOption.selectedPickupLocation
                if (selectedPickupLocation != null) {
                    // The request runs inside the withServiceFragment callback, which provides the
                    // activity and the CartServiceFragment that sends the change.
                    cartFragment.withServiceFragment { activity, serviceFragment ->
                        applyPickupShippingOption(
                            item,
                            shippingOption,
                            selectedPickupLocation,
                            activity,
                            serviceFragment,
                        )
                    }
                } else {
                    // No store chosen yet, so only the map is opened, with the option id and the
                    // blue fusion flag. The selection is applied later from a result.
                    pickupMapLauncher.launchPickupMap(
                        shippingOption.optionId,
                        shippingOption.isBlueFusionType,
                    )
                }
            } else {
                cartFragment.withServiceFragment { activity, serviceFragment ->
                    applyShippingOption(
                        item,
                        shippingOption,
                        activity,
                        serviceFragment,
                    )
                }
            }
        }

        /**
         * Sets the item's shipping option together with the store id of the given pickup location.
         */
        private fun applyPickupShippingOption(
            item: WishCartItem,
            option: WishShippingOption,
            location: WishBluePickupLocation,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment,
        ) {
            serviceFragment.setItemShippingOption(item, option.optionId, location.storeId)
        }

        /**
         * Same request as the pickup case, but with a null store id because a non-pickup option
         * has no location.
         */
        private fun applyShippingOption(
            item: WishCartItem,
            option: WishShippingOption,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment,
        ) {
            serviceFragment.setItemShippingOption(item, option.optionId, null)
        }

        /**
         * Group version of selectShippingOption. The option's own productIds and variationIds are
         * used only when both are non-empty. If either one is null or empty, both lists are
         * rebuilt from the passed items, so the two lists always come from the same source and
         * stay in the same order. Example: productIds [p1, p2] with empty variationIds leads to
         * both lists being built from items.
         */
        private fun selectShippingOptionForItems(
            shippingOption: WishShippingOption,
            items: List<WishCartItem>,
            cartFragment: CartFragment,
            pickupMapLauncher: PickupMapLauncher,
        ) {
            var productIds: List<String>
            var variationIds: List<String>
            if (!(shippingOption.productIds.isNullOrEmpty()) && !(shippingOption.variationIds.isNullOrEmpty())) {
                productIds = shippingOption.productIds
                variationIds = shippingOption.variationIds
            } else {
                productIds = items.map { it.productId }
                variationIds = items.map { it.variationId }
            }

            // Same pickup branching as the single-item path: a known location is applied to every
            // id pair, and a missing location opens the map once for the whole group.
            if (shippingOption.isPickupType) {
                val selectedPickupLocation = shippingOption.selectedPickupLocation
                if (selectedPickupLocation != null) {
                    cartFragment.withServiceFragment { activity, serviceFragment ->
                        applyPickupShippingOptionToItems(
                            productIds,
                            variationIds,
                            shippingOption,
                            selectedPickupLocation,
                            activity,
                            serviceFragment,
                        )
                    }
                } else {
                    pickupMapLauncher.launchPickupMap(
                        shippingOption.optionId,
                        shippingOption.isBlueFusionType,
                    )
                }
            } else {
                cartFragment.withServiceFragment { activity, serviceFragment ->
                    applyShippingOptionToItems(
                        productIds,
                        variationIds,
                        shippingOption,
                        activity,
                        serviceFragment,
                    )
                }
            }
        }

        /**
         * Sends one setItemsShippingOption request for all product and variation id pairs, with
         * the store id and the final flag set to false.
         */
        private fun applyPickupShippingOptionToItems(
            productIds: List<String>,
            variationIds: List<String>,
            option: WishShippingOption,
            location: WishBluePickupLocation,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment,
        ) {
            serviceFragment.setItemsShippingOption(productIds, variationIds, option.optionId, location.storeId, false)
        }

        /**
         * Non-pickup group request: the same call with a null store id.
         */
        private fun applyShippingOptionToItems(
            productIds: List<String>,
            variationIds: List<String>,
            option: WishShippingOption,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment,
        ) {
            serviceFragment.setItemsShippingOption(productIds, variationIds, option.optionId, null, false)
        }

        /**
         * Click handler for a grouped shipping option row. Clicking the option that is already
         * selected does nothing. Otherwise it logs CLICK_CHANGE_SHIPPING_OPTION in the grouping
         * module with the group's extra info merged with the option's; on a duplicate key the
         * option's value wins, because Kotlin's map plus keeps the right-hand entry. It then takes
         * the single-item path when there is exactly one item, and the group path for any other
         * size, including zero.
         */
        private fun onShippingOptionClick(
            option: WishShippingOption,
            fragment: CartFragment,
            map: Map<String, String>,
            items: List<WishCartItem>,
            pickupMapLauncher: PickupMapLauncher,
            view: View
        ) {
            if (!option.isSelected) {
                fragment.logCheckoutAction(
                    CartCheckoutAction.CLICK_CHANGE_SHIPPING_OPTION,
                    CartCheckoutModule.CART_GROUPING_MODULE,
                    map + option.extraInfo,
                )
                if (items.size == 1) {
                    selectShippingOption(
                        option,
                        items[0],
                        fragment,
                        pickupMapLauncher,
                    )
                } else {
                    selectShippingOptionForItems(
                        option,
                        items,
                        fragment,
                        pickupMapLauncher,
                    )
                }
            }
        }

        /**
         * Click handler for one item's shipping option. An option that is already selected is
         * ignored. When cart split is enabled, the change is logged twice: once as a checkout
         * action with merged extra info and once as a product event that carries
         * shipping_option_id. If the switch would drop flat-rate shipping, a confirmation modal
         * appears and the option is applied only from its result. Otherwise it is applied at once.
         */
        private fun onItemShippingOptionClick(
            option: WishShippingOption,
            fragment: CartFragment,
            item: WishCartItem,
            pickupMapLauncher: PickupMapLauncher,
            view: View
        ) {
            if (!option.isSelected) {
                if (ExperimentDataCenter.getInstance().isCartSplitEnabled) {
                    fragment.logCheckoutAction(
                        CartCheckoutAction.CLICK_CHANGE_SHIPPING_OPTION,
                        CartCheckoutModule.CART_ITEM_MODULE,
                        item.extraInfo + option.extraInfo,
                    )
                    TrackingEvent.CLICK_SPLIT_CART_ITEM_SHIPPING_OPTION.sendForProductWithKeyValue(
                        item.productId,
                        "shipping_option_id",
                        option.optionId,
                    )
                }
                // This check must come before selecting, because selectShippingOption sends the
                // change to the service fragment right away.
                if (wouldLoseFlatRateShipping(option, item, fragment)) {
                    showShippingTelviDor(item, option, fragment, pickupMapLauncher)
                } else {
                    selectShippingOption(option, item, fragment, pickupMapLauncher)
                }
            }
        }

        /**
         * Result path for several items. It builds the product id and variation id lists from the
         * same items in the same order, so index i in both lists refers to one item, then applies
         * the option and store in one call.
         */
        private fun applyPickupOptionToItems(
            items: ArrayList<WishCartItem>,
            optionId: String,
            location: WishBluePickupLocation,
            activity: BaseActivity,
            cartServiceFragment: CartServiceFragment
        ) {
            val productIds = items.map { it.productId }
            val variationIds = items.map { it.variationId }
            cartServiceFragment.setItemsShippingOption(productIds, variationIds, optionId, location.storeId, false)
        }

        /**
         * Result path for one item: sets the option with the chosen store id.
         */
        private fun applyPickupOptionToItem(
            item: WishCartItem,
            optionId: String,
            location: WishBluePickupLocation,
            activity: BaseActivity,
            cartServiceFragment: CartServiceFragment
        ) {
            cartServiceFragment.setItemShippingOption(item, optionId, location.storeId)
        }

        /**
         * Applies a quantity chosen in the quantity sheet. It always logs CLICK_UPDATE_QUANTITY
         * first, then maps the caller's behavior. In the new cart UI, Review stays Review and
         * every other value becomes NewCart. In the old UI, every value becomes IconButton, so
         * TextButton never reaches dispatchRemoveItem from here.
         */
        private fun updateItemQuantity(
            newQuantity: Int,
            item: WishCartItem,
            isNewCartUi: Boolean,
            cartServiceFragment: CartServiceFragment,
            removeBehavior: RemoveBehavior,
            cartId: String,
        ) {
            cartServiceFragment.logCheckoutAction(
                CartCheckoutAction.CLICK_UPDATE_QUANTITY,
                CartCheckoutModule.CART_ITEM_MODULE,
                item.extraInfo,
            )
            val behavior =
                if (isNewCartUi) {
                    when (removeBehavior) {
                        RemoveBehavior.Review -> RemoveBehavior.Review
                        else -> RemoveBehavior.NewCart
                    }
                } else {
                    RemoveBehavior.IconButton
                }
            // Review and NewCart add a page extra; IconButton adds none, so the removal receives
            // null extras.
            val removeExtras =
                when (behavior) {
                    RemoveBehavior.Review -> mapOf("page" to "Review")
                    RemoveBehavior.NewCart -> mapOf("page" to "Cart")
                    else -> null
                }
            // A value of -1 removes the item through removeCartItem with no behavior or extras. A
            // value of 0 goes through dispatchRemoveItem with the mapped behavior and extras. Any
            // other value is logged and sent as a quantity update.
            if (newQuantity == -1) {
                cartServiceFragment.removeCartItem(item)
            } else if (newQuantity == 0) {
                dispatchRemoveItem(item, behavior, cartServiceFragment, removeExtras)
            } else {
                // Logs new and old quantities as doubles before the request, taking the old value
                // from the item object held since the sheet opened. Example: changing 2 to 5 logs
                // 5.0 and 2.0 with the cart id and merchant id.
                analytics.amplitude.EventLogger.logCartQuantityChange(
                    cartId,
                    item.nonNullMerchantId,
                    newQuantity.toDouble(),
                    item.quantity.toDouble(),
                    item.productId,
                )
                // The update keeps the item's current shipping option id, which is null when none
                // is selected.
                cartServiceFragment.updateQuantity(
                    item.productId,
                    item.variationId,
                    item.selectedShippingOption?.optionId,
                    newQuantity,
                )
            }
        }

        /**
         * Opens product details for a cart item. Inactive items return before any logging or
         * navigation. When a cart context exists, it sets the reload-on-return flag (true by
         * default) and sends a product click event for a split cart. The checkout action is logged
         * whether or not a cart context exists.
         */
        fun openCartItem(
            cartFragment: CartFragment,
            position: Int,
            item: WishCartItem,
            reloadCartOnReenter: Boolean = true
        ) {
            if (item.isInactive) {
                // don't allow opening inactive products
                return
            }
            cartFragment.cartContext?.let {
                it.setReloadCartOnReenter(reloadCartOnReenter)
                if (it.isSplitCart) {
                    TrackingEvent.CLICK_SPLIT_CART_ITEM_PRODUCT.sendForProduct(item.productId)
                }
            }
            cartFragment.logCheckoutAction(
                CartCheckoutAction.CLICK_CART_ITEM_IMAGE,
                CartCheckoutModule.CART_ITEM_MODULE,
                item.extraInfo,
            )
            cartFragment.withActivity { activity ->
                openProductDetails(
                    item,
                    position,
                    activity,
                )
            }
        }

        /**
         * Opens a recommended product tile. Unlike openCartItem, it only sets the reload flag and
         * sends no split-cart event or checkout action; the feed type is passed into the click
         * log.
         */
        fun openProductTile(
            cartFragment: CartFragment,
            position: Int,
            productTile: ProductTileV22,
            feedType: FeedTileLogger.FeedType,
            reloadCartOnReenter: Boolean = true
        ) {
            cartFragment.cartContext?.setReloadCartOnReenter(reloadCartOnReenter)
            cartFragment.withActivity { activity ->
                openRecommendedProductDetails(
                    productTile,
                    position,
                    feedType,
                    activity,
                )
            }
        }

        /**
         * Builds the details intent directly. Free gifts get the FREE_GIFT source extra. The
         * intent carries a product built from only the item's product id and a CLICKED tile log
         * with the position, NO_VIDEO status and the CART_ITEM feed type.
         */
        private fun openProductDetails(
            item: WishCartItem,
            position: Int,
            activity: CartActivity,
        ) {
            val intent = Intent(activity, ProductDetailsActivity::class.java)
            if (item.isFreeGift) {
                intent.putExtra("ArgExtraSource", FeedSource.FREE_GIFT)
            }
            val product = WishProduct(item.productId)
            ProductDetailsActivity.putLogInfo(
                intent,
                FeedTileLoggerData(
                    FeedTileLogger.TileAction.CLICKED,
                    product.loggingFields,
                    position,
                    WishProduct.VideoStatus.NO_VIDEO,
                    FeedData(FeedTileLogger.FeedType.CART_ITEM.toString(), null),
                ),
            )
            ProductDetailsActivity.putProduct(intent, product)
            activity.startActivity(intent)
        }

        private fun openRecommendedProductDetails(
            productTile: ProductTileV22,
            position: Int,
            feedType: FeedTileLogger.FeedType,
            activity: CartActivity
        ) {
            // The click log is built from the tile's own log info and tagged with the caller's
            // feed type and the CART_SPLIT_RECOMMENDATION_FEED module.
            val intent =
                ProductDetailsActivity.newIntent(
                    activity,
                    productTile.productId,
                    ElveLinHelpers.clickLog(
                        productTile.logInfo,
                        position,
                        feedData = FeedData(
                            feedType.toString(),
                            null,
                            null,
                            module = FeedModule.CART_SPLIT_RECOMMENDATION_FEED
                        )
                    )
                )
            activity.startActivity(intent)
        }

        /**
         * Adds the item's variation, not the whole product, to the wishlist through the service
         * fragment.
         */
        fun addToWishlist(
            cartFragment: CartFragment,
            item: WishCartItem,
        ) {
            cartFragment.withServiceFragment { activity, serviceFragment ->
                addItemToWishlist(
                    item,
                    activity,
                    serviceFragment,
                )
            }
        }

        private fun addItemToWishlist(
            item: WishCartItem,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment,
        ) {
            serviceFragment.addVariationToWishlist(item.variationId)
        }

        /**
         * Removes the item's variation from the wishlist; this mirrors addToWishlist.
         */
        fun removeFromWishlist(
            cartFragment: CartFragment,
            item: WishCartItem,
        ) {
            cartFragment.withServiceFragment { activity, serviceFragment ->
                removeItemFromWishlist(
                    item,
                    activity,
                    serviceFragment,
                )
            }
        }

        private fun removeItemFromWishlist(
            item: WishCartItem,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment
        ) {
            serviceFragment.removeVariationFromWishlist(item.variationId)
        }

        /**
         * Entry point for the quantity control. It sends a dropdown click event with the current
         * quantity and adds page=Cart in the new cart UI, even when removeBehavior is Review. It
         * logs a review-page checkout action only for Review, then opens the quantity sheet. The
         * default behavior is NewCart.
         */
        fun showQuantityDropdown(
            item: WishCartItem,
            cartFragment: CartFragment,
            isNewCartUi: Boolean,
            removeBehavior: RemoveBehavior = RemoveBehavior.NewCart,
        ) {
            val extras = mutableMapOf("quantity" to item.quantity.toString())
            if (isNewCartUi) {
                extras["page"] = "Cart"
            }
            TrackingEvent.CLICK_MOBILE_CART_QUANTITY_DROPDOWN.sendForProductWithExtras(
                item.productId,
                extras,
            )
            when (removeBehavior) {
                RemoveBehavior.Review -> {
                    cartFragment.logCheckoutAction(
                        CartCheckoutAction.CLICK_ANDROID_REVIEW_QUANTITY_SELECTOR,
                        CartCheckoutModule.REVIEW_PAGE_MODULE,
                        item.extraInfo,
                    )
                }
                else -> {}
            }

            cartFragment.withServiceFragment { activity, serviceFragment ->
                showQuantityDialog(
                    item,
                    isNewCartUi,
                    removeBehavior,
                    cartFragment,
                    activity,
                    serviceFragment,
                )
            }
        }

        /**
         * Shows the quantity sheet. The zero-quantity text appears only for Review. The chosen
         * quantity is passed on with the original item object, so the logged old quantity is the
         * one from when the sheet opened.
         */
        private fun showQuantityDialog(
            item: WishCartItem,
            isNewCartUi: Boolean,
            removeBehavior: RemoveBehavior,
            cartFragment: CartFragment,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment,
        ) {
            QuantitySheet.create(
                context = activity,
                item = item,
                isNewCartUi = isNewCartUi,
                showZeroText = removeBehavior == RemoveBehavior.Review,
            ) { quantity ->
                updateItemQuantityFromDialog(
                    item,
                    isNewCartUi,
                    serviceFragment,
                    removeBehavior,
                    cartFragment,
                    quantity,
                )
            }.show()
        }

        /**
         * Reads the cart id from the fragment when a quantity is picked, not when the sheet opens,
         * then hands off to updateItemQuantity.
         */
        private fun updateItemQuantityFromDialog(
            item: WishCartItem,
            isNewCartUi: Boolean,
            cartServiceFragment: CartServiceFragment,
            removeBehavior: RemoveBehavior,
            cartFragment: CartFragment,
            quantity: Int,
        ) {
            updateItemQuantity(
                quantity,
                item,
                isNewCartUi,
                cartServiceFragment,
                removeBehavior,
                CartHelper.getCartId(cartFragment),
            )
        }

        /**
         * Removes an item from a remove control. Review and NewCart add a page extra; TextButton
         * and IconButton send null. The remove-button event is sent for every behavior except
         * TextButton. The checkout action is always logged, and the removal goes through
         * dispatchRemoveItem with the caller's behavior unchanged, unlike updateItemQuantity,
         * which remaps it.
         */
        fun removeItem(
            item: WishCartItem,
            removeBehavior: RemoveBehavior,
            cartFragment: CartFragment,
        ) {
            val extras =
                when (removeBehavior) {
                    RemoveBehavior.Review -> mapOf("page" to "Review")
                    RemoveBehavior.NewCart -> mapOf("page" to "Cart")
                    RemoveBehavior.TextButton -> null
                    RemoveBehavior.IconButton -> null
                }
            if (removeBehavior != RemoveBehavior.TextButton) {
                TrackingEvent.CLICK_CART_REMOVING_ITEM_BUTTON.sendForProductWithExtras(
                    item.productId,
                    extras,
                )
            }
            cartFragment.logCheckoutAction(
                CartCheckoutAction.CLICK_REMOVE_ITEM,
                CartCheckoutModule.CART_ITEM_MODULE,
                item.extraInfo,
            )
            cartFragment.withServiceFragment { activity, cartServiceFragment ->
                removeItemFromCartCallback(
                    item,
                    removeBehavior,
                    extras,
                    activity,
                    cartServiceFragment,
                )
            }
        }

        /**
         * Passes the extras computed in removeItem unchanged to dispatchRemoveItem.
         */
        private fun removeItemFromCartCallback(
            item: WishCartItem,
            removeBehavior: RemoveBehavior,
            extraInfo: Map<String, String>?,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment,
        ) {
            dispatchRemoveItem(item, removeBehavior, serviceFragment, extraInfo)
        }

        /**
         * Moves the item's variation to save-for-later through the service fragment.
         */
        fun moveItemToSaveForLater(
            cartFragment: CartFragment,
            item: WishCartItem,
        ) {
            cartFragment.withServiceFragment { activity, serviceFragment ->
                sendItemToSaveForLater(item, activity, serviceFragment)
            }
        }

        private fun sendItemToSaveForLater(
            item: WishCartItem,
            activity: BaseActivity,
            serviceFragment: CartServiceFragment,
        ) {
            serviceFragment.saveVariationForLater(item.variationId)
        }

        /**
         * Appends the fast-truck icon as an image span, sized from two dimension resources. The
         * span covers one space, which the ImageSpan draws over, and a leading space separates the
         * icon from earlier text. If the drawable cannot be loaded, nothing is added and the
         * builder is returned unchanged.
         */
        private fun SpannableBuilder.appendExpressBadge(context: Context): SpannableBuilder {
            val badgeDrawable =
                context.getDrawableResource(R.drawable.icon_fast_truck_green)
            if (badgeDrawable != null) {
                // Bounds must be set: a drawable starts with zero bounds, and ImageSpan sizes
                // itself from them, so without this call the icon would take no space.
                badgeDrawable.setBounds(
                    0,
                    0,
                    context.getPixelDimension(R.dimen.get_pixel_dimension),
                    context.getPixelDimension(R.dimen.cart_shipping_helper_get_pixel_dimension),
                )
                appendText(" ")
                beginSpan(ImageSpan(badgeDrawable))
                appendText(" ")
                endSpan()
            }
            return this
        }

        /**
         * Appends the store icon in the same way as appendExpressBadge, with caller-chosen bounds
         * that default to the seventeen_margin width and sixteen_margin height. centerVertically
         * selects ReferralSectionSpec; otherwise a baseline-aligned ImageSpan is used. A missing
         * drawable adds nothing.
         */
        fun SpannableBuilder.appendIconSpan(
            context: Context,
            centerVertically: Boolean = false,
            boundWidthPx: Int = context.getPixelDimension(R.dimen.seventeen_margin),
            boundHeightPx: Int = context.getPixelDimension(R.dimen.sixteen_margin),
        ): SpannableBuilder {
            val iconDrawable =
                context.getDrawableResource(R.drawable.icon_store)
            if (iconDrawable != null) {
                iconDrawable.setBounds(
                    0,
                    0,
                    boundWidthPx,
                    boundHeightPx,
                )
                appendText(" ")
                beginSpan(
                    if (centerVertically) {
                        ReferralSectionSpec(iconDrawable)
                    } else {
                        ImageSpan(iconDrawable, ImageSpan.ALIGN_BASELINE)
                    },
                )
                appendText(" ")
                endSpan()
            }
            return this
        }

        /**
         * Builds the label for a shipping option row. A disabled option shows only its name, even
         * when it has a price. An enabled option with a price string shows the price, a space,
         * then the name; for example, price "P" and name "Standard" give "P Standard". Without a
         * price, only the name is shown. Express options then get the truck badge, and blue pickup
         * options get the store icon at twenty_five_margin size, each after two spaces.
         */
        fun buildShippingOptionLabel(
            context: Context,
            option: WishShippingOption
        ): CharSequence {
            val s = SpannableBuilder()
            val dollars = option.getOriginalTotalShippingPriceString(context)
            when {
                option.disabled -> s.appendText(option.name)
                dollars != null -> s.appendText("$dollars ${option.name}")
                else -> s.appendText(option.name)
            }
            if (option.isExpressType) {
                s.appendText("  ")
                s.appendExpressBadge(context)
            }
            if (option.isBluePickupType) {
                s.appendText("  ")
                s.appendIconSpan(
                    context,
                    boundWidthPx = context.getPixelDimension(R.dimen.twenty_five_margin),
                    boundHeightPx = context.getPixelDimension(R.dimen.twenty_five_margin),
                )
            }
            return s.build()
        }

        /**
         * Blue pickup is checked before plain pickup, so an option that is both gets the fixed
         * blue_fusion_pickup_detail text. Other pickup options use the pickup-date prefix, and all
         * remaining options use the delivery-date prefix, with the shipping time in bold after it.
         */
        fun buildShippingTimeLabel(context: Context, option: WishShippingOption): CharSequence {
            return if (option.isBluePickupType) {
                context.getStringResource(R.string.blue_fusion_pickup_detail)
            } else if (option.isPickupType) {
                with(SpannableBuilder()) {
                    // The format placeholder is filled with an empty string, so the time is
                    // appended after the prefix instead of being inserted into the formatted text.
                    appendText(context.getString(R.string.cart_shipping_estimated_pickup_date, ""))
                    beginSpan(StyleSpan(Typeface.BOLD))
                    appendText(option.shippingTimeString)
                    build()
                }
            } else {
                with(SpannableBuilder()) {
                    appendText(context.getString(R.string.cart_shipping_estimated_delivery_date, ""))
                    beginSpan(StyleSpan(Typeface.BOLD))
                    appendText(option.shippingTimeString)
                    build()
                }
            }
        }

        /**
         * Styles the text view once (12sp, red theme color, visible), then rewrites its text on
         * each emitted time. Each tick computes the seconds left from that time to the expiry,
         * formats them, and puts the result in place of the "<>" marker in the label. The returned
         * Disposable must be disposed by the caller to stop the updates.
         */
        fun subscribeToExpiry(
            expiryInfo: WishPriceExpiryInfo,
            textView: TextView,
            addToCartOfferTimeObservable: Observable<Long>,
        ) : Disposable {
            textView.apply {
                textSize = 12f
                setTextColor(textView.getThemeColor(R.color.red_FF4854))
                textView.setVisible()
            }
            return addToCartOfferTimeObservable.subscribe(
                { time ->
                    val formattedTime =
                        CountdownHelper.getRemainingSeconds(time, expiryInfo.expiry.time).formatDuration()
                    // The marker index is taken before replacing, so it is where the formatted
                    // time starts. Only that first span is colored, although replace changes every
                    // marker. Example: "Ends in <>" with a formatted time of "05:00" becomes "Ends
                    // in 05:00", colored from index 8 to 13.
                    val textFormattedStartIndex = expiryInfo.labelText.indexOf("<>")
                    val expiryText = expiryInfo.labelText.replace("<>", formattedTime)
                    val ssb = SpannableString(expiryText)
                    // A label with no marker is shown as is, with no colored span.
                    if (textFormattedStartIndex >= 0) ssb.setSpan(
                        ForegroundColorSpan(textView.getThemeColor(R.color.yellow_FBBB1B)),
                        textFormattedStartIndex,
                        textFormattedStartIndex + formattedTime.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    textView.text = ssb
                },
                { err -> }
            )
        }

        /**
         * Returns true only when every one of these holds: there is a cart with several items,
         * flat rate is currently applied, the new option has neither eligible nor applied
         * free/flat-rate text, and the spec says flat rate no longer holds for the remaining
         * items. A null cart or spec, a single-item cart, or an option that has either text spec
         * gives false.
         */
        private fun wouldLoseFlatRateShipping(
            shippingOption: WishShippingOption,
            item: WishCartItem,
            cartFragment: CartFragment
        ): Boolean {
            val cart = cartFragment.cartContext?.cart
            if (cart != null && cart.hasMultipleItems() &&
                cart.freeAndFlatRateShippingSpec?.isFlatRateApplied == true &&
                shippingOption.freeOrFlatRateEligibleTextSpec == null &&
                shippingOption.freeOrFlatRateAppliedTextSpec == null
            ) {
                // Drops every cart line with this product id, including other variations of it,
                // before asking the spec whether flat rate still holds.
                val items = cart.items.filter {
                    it.productId != item.productId
                }
                return !cart.freeAndFlatRateShippingSpec.isFlatRateStillApplied(items)
            }
            return false
        }

        /**
         * Opens the recent wishlist screen with the product count, the fixed
         * "recent_wishlist__tab" category id and the title. The tiles themselves are not put in
         * the intent; only their count is.
         */
        fun openRecentWishlistProducts(
            cartFragment: CartFragment,
            products: List<ProductTileV22>,
            title: String?,
        ) {
            cartFragment.withActivity { activity ->
                launchRecentWishlistProducts(
                    products,
                    title,
                    activity,
                )
            }
        }

        private fun launchRecentWishlistProducts(
            products: List<ProductTileV22>,
            title: String?,
            activity: CartActivity,
        ) {
            val intent = Intent(activity, RecentWishlistProductsActivity::class.java)
            intent.putExtra("ExtraWishlistItemCount", products.size)
            intent.putExtra("ExtraCategoryId", "recent_wishlist__tab")
            intent.putExtra("ExtraWishlistHeaderTitle", title)
            activity.startActivity(intent)
        }

        /**
         * Opens the recently viewed feed and always asks for a cart reload on return. A null title
         * falls back to the recently_viewed_tab_title string.
         */
        fun openRecentlyViewedFeed(
            cartFragment: CartFragment,
            title: String?,
        ) {
            cartFragment.cartContext?.setReloadCartOnReenter(true)
            cartFragment.withActivity { activity ->
                launchRecentlyViewedFeed(
                    title,
                    activity,
                )
            }
        }

        private fun launchRecentlyViewedFeed(
            title: String?,
            activity: CartActivity
        ) {
            activity.startActivity(
                UniversalFilteredFeedActivity.createIntent(
                    activity,
                    "recently_viewed__tab",
                    title ?: activity.getString(R.string.recently_viewed_tab_title),
                )
            )
        }

        /**
         * Opens save-for-later and always marks the cart to reload when the user comes back.
         */
        fun openSaveForLater(cartFragment: CartFragment) {
            cartFragment.cartContext?.setReloadCartOnReenter(true)
            cartFragment.withActivity { activity ->
                launchSaveForLater(
                    activity,
                )
            }
        }

        private fun launchSaveForLater(activity: CartActivity) {
            activity.startActivity(Intent(activity, SaveForLaterActivity::class.java))
        }

        /**
         * Asks for confirmation before switching to an option that would end flat-rate shipping.
         * Express options use the express modal spec; all others use the ship-to-store spec. The
         * chosen spec's header gets the item's image and name by changing the spec object held by
         * the cart. If the cart, the spec or the modal spec is missing, no modal is shown and the
         * option is not applied.
         */
        private fun showShippingTelviDor(
            item: WishCartItem,
            shippingOption: WishShippingOption,
            cartFragment: CartFragment,
            pickupMapLauncher: PickupMapLauncher,
        ) {
            val cart = cartFragment.cartContext?.cart
            val freeAndFlatRateShippingSpec = cart?.freeAndFlatRateShippingSpec
            val telviDorModal = when {
                shippingOption.isExpressType -> {
                    freeAndFlatRateShippingSpec?.expressShippingOptionsTelviDorSpec?.apply {
                        headerSpec?.iconImageUrl = item.imageUrl
                        headerSpec?.titleSpec?.setText(item.name)
                    }?.let {
                        TelviDorModal.newInstance(it, 1, 0)
                    }
                }
                else -> {
                    freeAndFlatRateShippingSpec?.shipToStoreShippingOptionsTelviDorSpec?.apply {
                        headerSpec?.iconImageUrl = item.imageUrl
                        headerSpec?.titleSpec?.setText(item.name)
                    }?.let {
                        TelviDorModal.newInstance(it, 1, 0)
                    }
                }
            }
            // The listener keeps the option, item, fragment and launcher so the selection can run
            // later from the modal's result.
            val resultListener = DialogResultListener(shippingOption, item, cartFragment, pickupMapLauncher)
            telviDorModal?.let {
                cartFragment.baseActivity?.showDialog(it, resultListener)
            }
        }

        /**
         * Applies the held shipping option only when the modal returns result code 1. Any other
         * code, or a dismissal, leaves the item's option unchanged.
         */
        private class DialogResultListener(
            private val option: WishShippingOption,
            private val item: WishCartItem,
            private val cartFragment: CartFragment,
            private val pickupMapLauncher: PickupMapLauncher,
        ) : BaseDialogFragment.ResultListener {
            override fun onResult(
                dialogFragment: BaseDialogFragment<*>,
                code: Int,
                results: Bundle,
            ) {
                if (code == 1) {
                    selectShippingOption(option, item, cartFragment, pickupMapLauncher)
                }
            }

            override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {}
        }

        /**
         * Sends every activity result to handleShippingOptionResult, whatever the request code;
         * that function then checks the result code and the extras.
         */
        private class CartResultListener(
            private val cartFragment: CartFragment,
        ) : BaseActivity.ActivityResultListener {
            override fun onActivityResult(
                activity: BaseActivity,
                requestCode: Int,
                resultCode: Int,
                data: Intent?,
            ) {
                handleShippingOptionResult(resultCode, data, cartFragment)
            }
        }

        /**
         * Single place that chooses the removal call: TextButton removes inline with no extras,
         * and every other behavior goes to removeItemWithBehavior with the given extras, which may
         * be null.
         */
        private fun dispatchRemoveItem(
            item: WishCartItem,
            removeBehavior: RemoveBehavior,
            cartServiceFragment: CartServiceFragment,
            extraInfo: Map<String, String>?,
        ) {
            when (removeBehavior) {
                RemoveBehavior.TextButton -> {
                    cartServiceFragment.removeItemInline(item)
                }
                else -> {
                    cartServiceFragment.removeItemWithBehavior(item, extraInfo, removeBehavior)
                }
            }
        }

        /**
         * Shows a positive subtotal as a decimal price, using pseudo-localized currency when that
         * experiment is on. A zero or negative subtotal shows the free string instead.
         */
        fun setProductSubtotalText(
            productSubtotal: WishLocalizedCurrencyValue,
            textView: TextView,
        ) {
            val isUsingPseudoCurrency =
                ExperimentDataCenter.getInstance().isPseudoLocalizedCurrencyEnabled()
            if (productSubtotal.value > 0) {
                WishLocalizedCurrencyValue.setDecimalPriceText(
                    productSubtotal,
                    textView,
                    isUsingPseudoCurrency,
                    false,
                )
            } else {
                textView.setText(R.string.free)
            }
        }

        /**
         * Builds the click listener for a grouped option row; the option, items and extra info
         * captured here are used on every later click.
         */
        fun createShippingOptionClickListener(
            shippingOption: WishShippingOption,
            items: List<WishCartItem>,
            cartFragment: CartFragment,
            shippingOptionCallback: PickupMapLauncher,
            groupingItemsExtraInfo: Map<String, String>,
        ): android.view.View.OnClickListener = android.view.View.OnClickListener { view ->
            onShippingOptionClick(
                shippingOption,
                cartFragment,
                groupingItemsExtraInfo,
                items,
                shippingOptionCallback,
                view,
            )
        }

        /**
         * Wraps the fragment in a CartResultListener so activity results reach
         * handleShippingOptionResult.
         */
        fun createActivityResultListener(cartFragment: CartFragment): BaseActivity.ActivityResultListener {
            return CartResultListener(cartFragment)
        }

        /**
         * Builds the click listener for one item's option row; it uses the per-item handler, which
         * checks flat-rate loss.
         */
        fun createItemShippingOptionClickListener(
            shippingOption: WishShippingOption,
            item: WishCartItem,
            cartFragment: CartFragment,
            shippingOptionCallback: PickupMapLauncher,
        ): android.view.View.OnClickListener = android.view.View.OnClickListener { view ->
            onItemShippingOptionClick(
                shippingOption,
                cartFragment,
                item,
                shippingOptionCallback,
                view,
            )
        }

        /**
         * Applies a pickup location returned by another activity. Only RESULT_OK with non-null
         * data is handled. A list of items takes priority over a single item, and both paths need
         * an option id and a pickup location. If a required extra is missing, the result is
         * ignored.
         */
        fun handleShippingOptionResult(resultCode: Int, data: android.content.Intent?, cartFragment: CartFragment) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                val cartItem = IntentExtras.getParcelable(data, "ExtraCartItem") as WishCartItem?
                val cartItems: ArrayList<WishCartItem>? = IntentExtras.getParcelableArrayList(data, "ExtraCartItems")
                val shippingOptionId = data.getStringExtra("ExtraShippingOptionId")
                val pickupLocation = IntentExtras.getParcelable(
                    data,
                    "ExtraSelectedPickupLocationId",
                ) as WishBluePickupLocation?
                if (cartItems != null && shippingOptionId != null && pickupLocation != null) {
                    cartFragment.withServiceFragment { activity, serviceFragment ->
                        applyPickupOptionToItems(cartItems, shippingOptionId, pickupLocation, activity, serviceFragment)
                    }
                } else if (cartItem != null && shippingOptionId != null && pickupLocation != null) {
                    cartFragment.withServiceFragment { activity, serviceFragment ->
                        applyPickupOptionToItem(cartItem, shippingOptionId, pickupLocation, activity, serviceFragment)
                    }
                }
            }
        }

        /**
         * Logs the merchant click both as a checkout action and as a product event, then opens the
         * merchant profile only when the item has both a merchant id and a display name. The
         * logging happens even when navigation is skipped.
         */
        fun openMerchantProfile(item: WishCartItem, cartFragment: CartFragment) {
            cartFragment.logCheckoutAction(
                CartCheckoutAction.CLICK_MERCHANT_LINK,
                CartCheckoutModule.CART_ITEM_MODULE,
                item.extraInfo,
            )
            TrackingEvent.CLICK_SPLIT_CART_ITEM_MERCHANT_LABEL.sendForProduct(item.productId)
            val merchantId = item.merchantId
            val merchantName = item.merchantDisplayName
            if (merchantId != null && merchantName != null) {
                cartFragment.requireActivity().startActivity(
                    MerchantProfileActivity.newIntent(merchantId, merchantName, null),
                )
            }
        }

        // Shows the retail price only when it is positive and above the product subtotal
        fun setRetailPriceText(
            retailPrice: WishLocalizedCurrencyValue,
            productSubtotal: WishLocalizedCurrencyValue,
            textView: TextView,
        ) {
            val isUsingPseudoCurrency =
                ExperimentDataCenter.getInstance().isPseudoLocalizedCurrencyEnabled()
            // Example: a retail price of 20 with a subtotal of 15 shows 20; a retail price of 15
            // with a subtotal of 15, or a retail price of 0, hides the view.
            if (retailPrice.value > 0 && retailPrice.value > productSubtotal.value) {
                WishLocalizedCurrencyValue.setDecimalPriceText(
                    retailPrice,
                    textView,
                    isUsingPseudoCurrency,
                    false,
                )
                setVisible(textView)
            } else {
                setGone(textView)
            }
        }
    }
}
