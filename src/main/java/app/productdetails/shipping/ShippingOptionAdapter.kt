package app.productdetails.shipping

import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailRowBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.api_models.core.product.ShippingOption
import com.dorrenia.wish.ui.activities.common.getColorResource
import com.dorrenia.wish.ui.activities.common.getDrawableResource
import drawables.tintDrawable
import app.pdp.price.PdpPriceFormatter
import app.pdp.price.ShippingIconMapper
import app.text2.getLayoutInflater
import app.text2.setInvisible
import app.text2.setTextOrHide

/**
 * Shows shipping options through ShippingOptionDiffCallback, so only options whose shown fields
 * changed are rebound. Taps report the option and the position it was bound at.
 */
class ShippingOptionAdapter(
    private val onItemClicked: (ShippingOption, Int) -> Unit
) : ListAdapter<ShippingOption, ShippingOptionAdapter.ViewHolder>(
    ShippingOptionDiffCallback()
) {
    override fun onCreateViewHolder(
        parent: 
        ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder.create(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The position is captured at bind time and passed on to the click callback.
        holder.bind(
            option = getItem(position),
            position = position,
            onItemClicked = onItemClicked
        )
    }

    class ViewHolder private constructor(
        private val context: Context,
        private val binding: DetailRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The four text rows that share the selected or unselected colour; built once per holder.
         */
        private val views: List<TextView> by lazy {
            listOf(
                binding.name,
                binding.subtitleText,
                binding.estimate,
                binding.subtext
            )
        }

        fun bind(
            option: ShippingOption,
            position: Int,
            onItemClicked: (ShippingOption, Int) -> Unit
        ) {
            val backgroundResource: Int
            val colorResource: Int
            // Selection picks one background and one colour; that colour tints both the icon and
            // every text row.
            if (option.selected) {
                backgroundResource = R.drawable.selected_shipping_option_background_c
                colorResource = R.color.wish_blue
            } else {
                backgroundResource = R.drawable.unselected_shipping_option_background_c
                colorResource = R.color.gray3
            }

            // Mirrors selection onto the selected state of these two rows as well as their colour.
            binding.estimate.isSelected = option.selected
            binding.subtext.isSelected = option.selected
            binding.root.setBackgroundResource(backgroundResource)

            val icon = getDrawableResource(context, ShippingIconMapper.getIconResource(option))
            // The icon lookup can return null; setting a null drawable clears the image.
            icon?.tintDrawable(getColorResource(context, colorResource))

            binding.iconImage.setImageDrawable(icon)

            views.forEach { it.setTextColor(getColorResource(context, colorResource)) }

            binding.name.setTextOrHide(option.name)
            binding.subtitleText.text = PdpPriceFormatter.formatShippingPrice(option, context)
            binding.estimate.setTextOrHide(option.shippingTimeString)

            // A null or empty country goes through setInvisible rather than setTextOrHide.
            if (option.shipFromCountry.isNullOrEmpty()) {
                binding.subtext.setInvisible()
            } else {
                binding.subtext.setTextOrHide(option.shipFromCountry)
            }

            // The listener is replaced on every bind, so it reports the option last bound to this
            // holder.
            binding.root.setOnClickListener {
                onItemClicked(option, position)
            }
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                // attachToRoot is false because RecyclerView adds the row to the parent itself.
                val binding = DetailRowBinding.inflate(
                    parent.getLayoutInflater(),
                    parent,
                    false
                )
                return ViewHolder(parent.context, binding)
            }
        }
    }
}
