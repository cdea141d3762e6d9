/*
 * Lists banner sources, each with the integer value that ValuedEnum.ValueEnum requires. UNKNOWN is
 * -1, and the codes jump from 6 to 11.
 */
package app.login2

import app.address.ValuedEnum

public enum class BannerType(override val value: Int) : ValuedEnum.ValueEnum {

    UNKNOWN(value = -1),
    SIGN_IN_BANNER (value = 1),
    FEED_STICKY_TOAST (value = 2),
    BUY_BUTTON (value = 3),
    EMPTY_CART (value = 4),
    EMPTY_WISHLIST (value = 5),
    MENU (value = 6),
    CATEGORY_STICKY_TOAST (value = 11),
    SEARCH_STICKY_TOAST (value = 12),
    MOBILE_CART_CHECKOUT (value = 13);

}
