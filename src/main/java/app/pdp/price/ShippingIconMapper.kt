/*
 * Maps a shipping option's id to a small white icon drawable. The four express-type ids share one
 * icon, the blue-fusion id has its own, and every other id falls back to a globe icon.
 */
package app.pdp.price

import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.core.product.ShippingOption

class ShippingIconMapper {
    companion object {
        fun getShippingIconResId(option: ShippingOption): Int {
            // String cases compare by equality, so an id must match exactly, including case.
            return when (option.optionId) {
                "wish_express" -> R.drawable.ic_wish_express_white_small
                "wish_blue_fusion" -> R.drawable.ic_blue_fusion_white_small
                "wish_express_2_day" -> R.drawable.ic_wish_express_white_small
                "wish_express_7_day" -> R.drawable.ic_wish_express_white_small
                "wish_express_alternate" -> R.drawable.ic_wish_express_white_small
                else -> R.drawable.ic_globe_white_small
            }
        }
    }
}
