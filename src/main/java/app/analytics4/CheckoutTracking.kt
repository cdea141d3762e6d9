/*
 * Turns a CartCheckoutInfo into a flat string map and hands it to the Analytics singleton. The
 * three enums record what happened, which screen module it happened in and which flow it belongs
 * to. log lowercases their names, adds the session ids, the timestamp and an optional JSON
 * extra_info entry, and send prints the payload and logs it.
 */
package app.analytics4

import analytics.Analytics
import app.startup.LogFacade
import org.json.JSONObject

class CheckoutTracking {
    /**
     * Each constant's lowercased name is the action value that gets sent, so renaming a constant
     * changes the logged string; for example, CLICK_EDIT is sent as click_edit.
     */
    enum class CartCheckoutAction {
        CLICK_UPDATE_QUANTITY,
        CLICK_REMOVE_ITEM,
        CLICK_EXIT_MODAL,
        CLICK_MOVE_TO_WISHLIST,
        CLICK_CHANGE_SHIPPING_OPTION,
        CLICK_CART_ITEM_IMAGE,
        CLICK_MERCHANT_LINK,
        IMPRESS_APPLY_PROMO,
        IMPRESS_APPLY_PROMO_SUCCESS,
        IMPRESS_APPLY_PROMO_FAILURE,
        CLICK_APPLY_PROMO,
        CLICK_PROMO_APPLY_OFFER,
        CLICK_PROMO_SAVE_FOR_LATER,
        CLICK_BUYER_GUARANTEE,
        CLICK_EXIT_FROM_CART_PAGE,
        CLICK_EXIT_FROM_CHECKOUT_PAGES,
        CLICK_CREATE_NEW_WISHLIST,
        CLICK_CONTINUE_SHOPPING,
        CLICK_SAVE_TO_WISHLIST,
        IMPRESS_EMPTY_CART,
        IMPRESS_FEED,
        CLICK_VIEW_ALL,
        CLICK_NEXT,
        CLICK_PREVIOUS,
        CLICK_CHECKOUT_BUTTON,
        CLICK_TO_WISHLIST,
        IMPRESS_MODULE,
        IMPRESS_LAST,
        CLICK_EDIT,
        CLICK_USE_ADDRESS,
        CLICK_CHANGE_SHIPPING_ADDRESS,
        CLICK_CHANGE_BILLING,
        CLICK_SHOW_UPDATED_PRICE,
        CLICK_SELECT,
        CLICK_ADD_NEW_ADDRESS,
        CLICK_CLOSE_BUYER_GUARANTEE_MODAL,
        CLICK_PAYMENT_OPTION,
        CLICK_VIEW_WISHLIST,
        IMPRESS_MOVE_TO_WISHLIST_CONFIRMATION,
        CLICK_USE_SUGGESTED_ADDRESS,
        CLICK_USE_ORIGINAL_ADDRESS,
        CLICK_KEEP_ADDRESS,
        CLICK_CLOSE_REVIEW_ADDRESS_MODAL,
        CLICK_ADD_NEW_BILLING,
        CLICK_USE_BILLING,
        CLICK_PLACE_ORDER_BUTTON,
        CLICK_BILLING_RADIO_OPTION,
        CLICK_VIEW_AVAILABLE_COUPONS,
        CLICK_ANDROID_REVIEW_QUANTITY_SELECTOR,
        CLICK_ANDROID_REVIEW_REMOVE_FROM_CART,
    }

    /**
     * The lowercased name becomes the module value, so renaming a constant changes the data sent.
     */
    enum class CartCheckoutModule {
        CART_PAGE_MODULE,
        CART_ITEM_MODULE,
        CART_HEADER_MODULE,
        ORDER_SUMMARY_MODULE,
        BUYER_GUARANTEE_MODULE,
        CHECKOUT_BUTTON_MODULE,
        REVIEW_PAGE_MODULE,
        SHIPPING_SECTION_MODULE,
        BILLING_SECTION_MODULE,
        PLACE_ORDER_BUTTON_MODULE,
        SHIPPING_MODAL_MODULE,
        BILLING_MODAL_MODULE,
        SHIPPING_PAGE_MODULE,
        CUSTOMER_ALSO_BOUGHT_FEED_MODULE,
        WISHLIST_FEED_MODULE,
        RECENTLY_VIEWED_FEED_MODULE,
        REMOVE_ITEM_MODAL_MODULE,
        MOVE_TO_WISHLIST_MODAL_MODULE,
        ITEM_TIMER_MODAL_MODULE,
        BILLING_PAGE_MODULE,
        ADDRESS_SUGGESTION_MODAL_MODULE,
        CART_GROUPING_MODULE,
    }

    /**
     * Sent lowercased, as cart or checkout, in the location field.
     */
    enum class CartCheckoutLocation {
        CART,
        CHECKOUT
    }

    companion object {

        /**
         * Shared sink for log: each payload is printed through LogFacade and then passed to
         * Analytics with the same numeric first argument and a null second argument.
         */
        private fun send(extraInfo: Map<String, String>) {
            LogFacade.broadcaster.log("CC LOGGING: $extraInfo")
            Analytics.getInstance()
                .logEvent(
                    34118,
                    null,
                    extraInfo
                )
        }

        @JvmStatic
        fun log(cartCheckoutInfo: CartCheckoutInfo) {
            val cartSessionId = cartCheckoutInfo.cartSessionId
            val checkoutSessionId = cartCheckoutInfo.checkoutSessionId
            // An event that lacks either session id is dropped silently and never reaches send, so
            // callers must set both ids before logging.
            if (cartSessionId == null || checkoutSessionId == null) {
                return
            }

            val action = cartCheckoutInfo.action.name.lowercase()
            val module = cartCheckoutInfo.module.name.lowercase()
            val location = cartCheckoutInfo.location.name.lowercase()

            // The timestamp is turned into a string because the payload maps String to String.
            val rawData = mapOf(
                "action" to action,
                "module" to module,
                "location" to location,
                "cart_session_id" to cartSessionId,
                "checkout_session_id" to checkoutSessionId,
                "timestamp" to cartCheckoutInfo.timestamp.toString()
            )
            // A null extraInfo leaves out the extra_info key entirely, while an empty map still
            // adds it, as the JSON text {}.
            if (cartCheckoutInfo.extraInfo == null) {
                send(rawData)
            } else {
                // With map plus, keys from rawData win on a clash, though extra_info never
                // clashes; for example, extraInfo {a=1} becomes extra_info {"a":"1"} next to the
                // six base fields.
                send(mapOf("extra_info" to JSONObject(cartCheckoutInfo.extraInfo).toString()) + rawData)
            }
        }
    }
}
