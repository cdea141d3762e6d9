/*
 * Binds a list of shipping options into rows showing name, price text, shipping time and ship-from
 * country, with the text and icon tint chosen by selection. onCreateViewHolder goes through
 * ViewHolder.create, and onBindViewHolder passes each option with the click lambda to bind. bind
 * sets every visual property on each call, so a recycled row keeps nothing from the option it
 * showed before. A tap reads the holder's position at tap time, not at bind time.
 */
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
import app.pdp.price.PdpPriceFormatter
import app.pdp.price.ShippingIconMapper
import app.text2.getLayoutInflater
import app.text2.setInvisible
import app.text2.setTextOrHide

/**
 * Shows shipping options through ShippingOptionDiffCallback, so only options whose shown fields
 * changed are rebound. Taps report the option and the holder's current adapter position.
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
        // The position is captured at bind time; the click callback reads the holder's current one.
        holder.bind(
            option = getItem(position),
            position = position,
            onItemClicked = onItemClicked
        )
    }

    /**
     * The constructor is private, so holders only come from create, which pairs the binding with
     * the parent's context.
     */
    class ViewHolder private constructor(
        private val context: Context,
        private val binding: DetailRowBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Lazy and built once per holder, since the binding never changes; these four views share
         * the selection color.
         */
        private val views: List<TextView> by lazy {
            listOf(
                binding.titleText,
                binding.subtitleText,
                binding.valueText,
                binding.detailText
            )
        }

        fun bind(
            option: ShippingOption,
            position: Int,
            onItemClicked: (ShippingOption, Int) -> Unit
        ) {
            // Both resources are chosen together: selected gives the selected background and
            // wish_blue, unselected gives the unselected background and gray3.
            val backgroundResource: Int
            val colorResource: Int
            if (option.selected) {
                backgroundResource = R.drawable.selected_shipping_option_background_c
                colorResource = R.color.wish_blue
            } else {
                backgroundResource = R.drawable.unselected_shipping_option_background_c
                colorResource = R.color.gray3
            }

            binding.valueText.isSelected = option.selected
            binding.detailText.isSelected = option.selected
            binding.root.setBackgroundResource(backgroundResource)

            // The icon may be null; setImageDrawable then clears any icon left from an earlier
            // option.
            val icon = context.getDrawableResource(ShippingIconMapper.getShippingIconResId(option))
            icon?.setTint(context.getColorResource(colorResource))

            binding.iconImage.setImageDrawable(icon)

            // The color goes on all four views before their text is set, so a view that is hidden
            // now has the right color when a later bind shows it.
            views.forEach { it.setTextColor(context.getColorResource(colorResource)) }

            binding.titleText.setTextOrHide(option.name)
            // Unlike the title and value text, the subtitle is always assigned and never hidden.
            binding.subtitleText.text = with(PdpPriceFormatter) { option.getShippingPriceText(context) }
            binding.valueText.setTextOrHide(option.shippingTimeString)

            // A null or empty country goes through setInvisible; a non-empty one goes through
            // setTextOrHide.
            if (option.shipFromCountry.isNullOrEmpty()) {
                binding.detailText.setInvisible()
            } else {
                binding.detailText.setTextOrHide(option.shipFromCountry)
            }

            // A new listener replaces the previous bind's listener. It captures this bind's option
            // but reads the position on tap. For example, a row bound at 3 reports 5 after two
            // items are inserted above it without a rebind.
            binding.root.setOnClickListener {
                val current = bindingAdapterPosition
                // A tap while the holder's item is being removed, or before pending adapter
                // updates are laid out, yields NO_POSITION and is ignored.
                if (current != RecyclerView.NO_POSITION) {
                    onItemClicked(option, current)
                }
            }
        }

        companion object {
            fun create(parent: ViewGroup): ViewHolder {
                // attachToParent is false because RecyclerView adds the row itself.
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
