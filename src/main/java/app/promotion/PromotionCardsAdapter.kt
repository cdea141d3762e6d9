/*
 * Feeds a list of PromotionCardSpec items into PromotionCardView rows. Each holder wraps a newly
 * created card view, and binding calls setup with the spec at that position.
 */
package app.promotion

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feed.adapters.SingleViewHolder
import com.dorrenia.wish.api.model.PromotionCardsSpecModel.PromotionCardSpec

class PromotionCardsAdapter : RecyclerView.Adapter<SingleViewHolder<PromotionCardView>>() {
    private var cards: List<PromotionCardSpec> = emptyList()

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SingleViewHolder<PromotionCardView> {
        return SingleViewHolder(PromotionCardView(parent.context))
    }

    override fun getItemCount(): Int {
        return cards.size
    }

    override fun onBindViewHolder(
        holder: SingleViewHolder<PromotionCardView>,
        position: Int
    ) {
        holder.view.setup(cards[position])
    }

    fun setCards(cards: List<PromotionCardSpec>) {
        // Replaces the whole list and redraws every row, since no per-item change is computed.
        this.cards = cards
        notifyDataSetChanged()
    }
}
