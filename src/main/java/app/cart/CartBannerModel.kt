/*
 * Holds the optional parts of a cart banner row. CartBannerViewHolder skips each null field when
 * it builds the row.
 */
package app.cart

import app.cart.view.CartHolder
import app.cart.view.CartRowType
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.InfoProgressSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class CartBannerModel(
        val iconedBannerSpecs: List<IconedBannerSpec>? = null,
        val infoProgressSpec: InfoProgressSpec? = null,
        val buttonSpec: WishTextViewSpec? = null,
        val promoTextSpec: WishTextViewSpec? = null
) : CartHolder {
    /**
     * Every instance reports the Banner row type.
     */
    override val cartHolderType: CartRowType
        get() = CartRowType.Banner
}
