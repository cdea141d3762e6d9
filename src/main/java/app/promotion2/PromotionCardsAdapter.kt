/*
 * Supplies promotion card specs to a horizontal list, giving every card the same width, height and
 * spacing from dimension resources.
 */
package app.promotion2

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.promotion.PromotionHorizontalCardView
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.PromotionCardsSpecModel
import com.dorrenia.wish.ui.listview.HorizontalListView.HorizontalAdapter

class PromotionCardsAdapter(
    private val context: Context,
    private val items: List<PromotionCardsSpecModel.PromotionCardSpec>,
) : HorizontalAdapter() {

    /**
     * Count and items come straight from the list given at construction.
     */
    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): PromotionCardsSpecModel.PromotionCardSpec {
        return items[position]
    }

    override fun getItemWidth(position: Int): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.promotion_hrz_card_list_width)
    }

    override fun getItemHeight(position: Int): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.promotion_hrz_card_list_height)
    }

    override fun getItemSpacing(): Int {
        return context.resources.getDimensionPixelOffset(R.dimen.promotion_hrz_card_list_item_space)
    }

    /**
     * convertView is not reused; each call builds a new card and sets it up with the spec at that
     * position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val card = PromotionHorizontalCardView(context)
        card.setup(items[position])
        return card
    }
}
