/*
 * A ListAdapter for variation attributes, diffed by VariationAttributeDiff, that binds each row
 * according to the attribute's selectionState. Selectable rows show the value, a price line from
 * PdpPriceFormatter that takes isFreeGift into account, express and pickup badges, and a click
 * callback. Unavailable rows show struck-through disabled text with no click handler and with the
 * extras hidden.
 */
package app.pdp.variation

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.IconTextBinding2
import app.pdp.price.PdpPriceFormatter
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.setGoneAll
import app.text2.setStrikethrough
import app.text2.setVisible
import app.text2.setVisibleIf
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeItemStatus
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeShippingOption
import variation.picker.VariationAttributeDiff

class VariationAttributeAdapter<ATTR : VariationAttribute>(
    private val isFreeGift: Boolean,
    private val onItemClicked: (ATTR) -> Unit
) : ListAdapter<ATTR, RecyclerView.ViewHolder>(
    VariationAttributeDiff<ATTR>()
) {

    /**
     * The cast holds because onCreateViewHolder only ever returns VariationAttributeViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VariationAttributeViewHolder<ATTR>)
            .bind(getItem(position), isFreeGift, onItemClicked)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): VariationAttributeViewHolder<ATTR> {
        return VariationAttributeViewHolder.Companion.create<ATTR>(parent)
    }

    class VariationAttributeViewHolder<ATTR : VariationAttribute> private constructor(
        private val binding: IconTextBinding2
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * SELECTED and UNSELECTED are bound identically, so selection does not change a row's look
         * here.
         */
        fun bind(attr: ATTR, isFreeGift: Boolean, onItemClicked: (ATTR) -> Unit) {
            when (attr.selectionState) {
                VariationAttributeItemStatus.SELECTED, VariationAttributeItemStatus.UNSELECTED ->
                    bindSelectable(attr, isFreeGift, onItemClicked)

                VariationAttributeItemStatus.UNAVAILABLE -> bindUnavailable(attr)
            }
        }

        private fun bindSelectable(
            attribute: ATTR,
            isFreeGift: Boolean,
            onItemClicked: (ATTR) -> Unit
        ) {
            binding.apply {
                firstLabel.apply {
                    setTextColor(getThemeColor(R.color.label_primary))
                    text = attribute.value
                }
                secondLabel.apply {
                    text = PdpPriceFormatter.buildPriceText(
                        context,
                        attribute.priceRange,
                        attribute.retailPriceRange,
                        R.dimen.variation_price_text_size,
                        isFreeGift
                    )
                    // The price line is hidden when the formatter returns null.
                    setVisibleIf(text != null)
                }
                // The == true check turns a null shippingOption into false, which hides the badge.
                expressShipping.setVisibleIf(attribute.shippingOption?.contains(VariationAttributeShippingOption.EXPRESS) == true)
                pickupAvailable.setVisibleIf(attribute.shippingOption?.contains(VariationAttributeShippingOption.PICKUP) == true)

                // The listener is replaced on every bind, so a recycled row reports the attribute
                // it currently shows.
                root.setOnClickListener {
                    onItemClicked(attribute)
                }
            }
        }

        private fun bindUnavailable(attribute: ATTR) {
            binding.apply {
                firstLabel.apply {
                    setTextColor(getThemeColor(R.color.label_disabled))
                    text = attribute.value
                    setStrikethrough()
                }
                // Holders are recycled, so the listener is cleared here; otherwise a row that was
                // selectable before would keep its old click handler.
                root.setOnClickListener(null)
                // Hides any price or badges left over from an earlier selectable bind of this
                // holder.
                setGoneAll(secondLabel, expressShipping, pickupAvailable)
            }
        }

        companion object {
            fun <ATTR : VariationAttribute> create(parent: ViewGroup): VariationAttributeViewHolder<ATTR> {
                // Inflates with attachToParent false, because RecyclerView attaches the row
                // itself.
                return VariationAttributeViewHolder<ATTR>(
                    IconTextBinding2.inflate(parent.getLayoutInflater(), parent, false)
                )
            }
        }
    }
}
