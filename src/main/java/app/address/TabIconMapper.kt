/*
 * Maps the filterId of the tab at a position to its drawable. Unknown IDs return 0, and a position
 * outside the tab list throws.
 */
package app.address

import androidx.annotation.DrawableRes
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishFilter

object TabIconMapper {
    @DrawableRes
    fun getTabIconRes(position: Int, tabs: List<WishFilter>) =
        when (tabs[position].filterId) {
            // drawable resource of the slots machine tab
            "web_slots_machine__tab" -> R.drawable.tab_icon_mapper_drawable
            "express__tab", "wish_express__tab" -> R.drawable.icon_express_filled_24px
            "blitz_buy__tab", "deal_dash__tab" -> R.drawable.icon_queue_filled_24px
            else -> 0
        }
}
