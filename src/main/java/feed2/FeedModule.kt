/*
 * Lists the feed modules a FeedData can name, each with the string that FeedTileLogger stores
 * under the module key of a tile record. Parceling stores the constant's name rather than its
 * value, and the reader rebuilds the constant with valueOf.
 */
package feed2

import android.os.Parcel
import android.os.Parcelable

enum class FeedModule(val value: String) : Parcelable {
    NONE(""),
    NEW_HOMEPAGE_FEED("new_homepage_feed"),
    OLD_HOMEPAGE_FEED("old_homepage_feed"),
    NEW_SEARCH_BAR("new_search_bar"),
    NEW_BOTTOM_NAV("new_bottom_nav"),
    CATEGORIES_BROWSER("categories_browser"),
    CATEGORIES_BROWSER_SEARCH("categories_browser_search"),
    NEW_HOMEPAGE_FEED_BLITZ_BUY_SIDE_INSERT("new_homepage_feed_blitz_buy_side_insert"),
    WSS_MERCHANT_SPOTLIGHT("wss_merchant_spotlight"),
    MERCHPAGE_FEED("merchpage_feed"),
    CATEGORY_LANDING_PAGE("category_landing_page"),
    NAV_FEED_STRIP_MODULE("new_homepage_nav_feed_strip"),
    CATEGORY_PRODUCT_LISTING_PAGE("category_product_listing_page"),
    TABBED_MODULE("tabbed_module"),
    PRODUCT_TRAY("trending_favorites"),
    TABBED_CATEGORY_PAGE("tabbed_category_page"),
    CART_SPLIT_RECOMMENDATION_FEED("cart_split_recommendation"),
    TABBED_FEED("tabbed_feed"),
    ;

    override fun describeContents() = 0

    /**
     * Because the name is written, renaming a constant makes parcels written before the rename
     * throw IllegalArgumentException in valueOf, while reordering constants does no harm.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FeedModule> {
            override fun createFromParcel(parcel: Parcel) = FeedModule.valueOf(parcel.readString()!!)

            override fun newArray(size: Int) = arrayOfNulls<FeedModule?>(size)
        }
    }
}
