/*
 * Lists the feed sections, each with a fixed integer exposed as the ValuedEnum.ValueEnum value.
 */
package app.analytics4

import app.address.ValuedEnum

enum class FeedSection(override val value: Int) : ValuedEnum.ValueEnum {
    PDP_RELATED_TAB_FEED(4),
    EXPRESS_TAB(5),
    BRANDS_TAB(6),
    DEAL_DASH_TAB(7),
    PDP_RELATED_EXPRESS_ROW(8),
    SEARCH_LANDING_SPONSORED_ROW(9),
    EMPTY_CART_ROWS(10),
    EMPTY_CART_FEED(11),
}
