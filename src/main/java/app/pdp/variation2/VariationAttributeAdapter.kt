/*
 * Shows the values of one product variation attribute as tappable cells, either text capsules or
 * colour swatches. The ListAdapter diffs submitted lists with VariationAttributeDiff and binds
 * each item through VariationAttributeViewHolder.bind. That method picks a background and text
 * colour from the item's selection state, may show a localized price, and wires clicks to the
 * caller's callback. Color items become swatches only when displaySolidcolor is true; every other
 * item gets the text label. Click callbacks read the holder's position at tap time rather than the
 * position passed to bind.
 */
package app.pdp.variation2

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.style.ForegroundColorSpan
import android.text.style.StrikethroughSpan
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.binding.VariationAttributeBinding
import app.device.SpannableBuilder
import app.text2.getLayoutInflater
import app.text2.getThemeDrawable
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.api.model.WishLocalizedCurrencyValue
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttribute
import com.dorrenia.wish.api_models.pdp.refresh.VariationAttributeItemStatus
import config.ExperimentDataCenter
import variation.picker.VariationAttributeDiff

/**
 * displaySolidcolor and showPrice reach every bind unchanged; bind tests them with == true, so
 * null acts like false.
 */
internal class VariationAttributeAdapter<ATTR : VariationAttribute>(
    private val onItemClicked: (attribute: ATTR, position: Int) -> Unit,
    private var displaySolidcolor: Boolean?,
    private val showPrice: Boolean?,
) : ListAdapter<ATTR, RecyclerView.ViewHolder>(
    VariationAttributeDiff<ATTR>()
) {

    /**
     * viewType is ignored because every row uses the same holder and layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VariationAttributeViewHolder<ATTR> {
        return VariationAttributeViewHolder.create(parent)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        (holder as VariationAttributeViewHolder<ATTR>).bind(
            attr = item,
            position = position,
            onItemClicked = onItemClicked,
            displaySolidcolor = displaySolidcolor,
            showPrice = showPrice,
        )
    }

    /**
     * The constructor is private, so holders come only from create.
     */
    internal class VariationAttributeViewHolder<ATTR : VariationAttribute> private constructor(
        private val binding: VariationAttributeBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // Fills the colour layer of the swatch background with the given hex colour
        private fun applyColorFill(hexValue: String?) {
            // A null hex returns before touching the layer, leaving the colour layer as the new
            // background resource supplied it.
            if (hexValue == null) return

            (binding.cell.background as? LayerDrawable)?.apply {
                // Clears any colour filter left by an earlier bind, since holders and their
                // drawables are reused.
                findDrawableByLayerId(app.R.id.variation_attribute_shader_color_fill_placeholder)
                    .setColorFilter(null)

                // This colour gets a dedicated drawable instead of a fill colour
                if (hexValue == "#F3F6F4") {
                    setDrawableByLayerId(
                        app.R.id.variation_attribute_shader_color_fill_placeholder,
                        binding.cell.getThemeDrawable(app.R.drawable.bg_variation_color_swatch_mask)
                    )
                } else {
                    (findDrawableByLayerId(app.R.id.variation_attribute_shader_color_fill_placeholder) as? GradientDrawable)?.run {
                        mutate() // ensure modifications don't apply to other drawables
                        setColor(Color.parseColor(hexValue)) // modify the fill color (hex)
                    } ?: findDrawableByLayerId(app.R.id.variation_attribute_shader_color_fill_placeholder)
                        .setColorFilter(PorterDuffColorFilter(Color.parseColor(hexValue), PorterDuff.Mode.SRC_ATOP))
                }
            }
        }

        fun bind(
            attr: ATTR,
            position: Int,
            onItemClicked: (ATTR, Int) -> Unit,
            displaySolidcolor: Boolean?,
            showPrice: Boolean?
        ) {
            val state = attr.selectionState

            // The when is an expression and must cover all three statuses, so a new status will
            // not compile until it is handled here.
            val (backgroundRes, textColor) = when (state) {
                VariationAttributeItemStatus.UNAVAILABLE -> Pair(
                    R.drawable.capsule_stroke_grey_button_bg,
                    R.color.grey_42
                )

                VariationAttributeItemStatus.UNSELECTED -> Pair(
                    R.drawable.grey_capsule_bg,
                    R.color.main_primary
                )

                VariationAttributeItemStatus.SELECTED -> Pair(
                    R.drawable.grey_capsule_stroke_dark_bg,
                    R.color.gray9b
                )
            }

            // Example: a Color item with displaySolidcolor false or null takes the else branch and
            // shows its value as a text capsule.
            if (attr is VariationAttribute.Color && displaySolidcolor == true) {
                bindColorSwatch(attr, onItemClicked)
            } else {
                // Both branches set the visibility of cell and label, so a reused holder never
                // keeps the other mode's view showing.
                binding.cell.setGone()
                binding.labelText.setVisible()

                binding.labelText.apply {
                    setBackgroundResource(backgroundRes)
                    setTextColor(ContextCompat.getColor(context, textColor))
                    text = attr.value
                }
            }

            if (showPrice == true) {
                // Hidden first and shown again only when usdPrice is non-null, so a reused row
                // never keeps a stale price.
                binding.priceText.setGone()
                attr.usdPrice?.let {
                    binding.priceText.text =
                        if (ExperimentDataCenter.instance.isRefurbishedV2Enabled && attr.brandNewProductPrice != null) {
                            formatPriceWithStrike(it, attr)
                        } else {
                            formatPrice(it, attr)
                        }
                    binding.priceText.setVisible()
                }
            }

            // Reads the holder's position at click time, like swatch clicks.
            binding.root.setOnClickListener { notifyItemClicked(onItemClicked, attr, this@VariationAttributeViewHolder.position, it) }
        }

        /**
         * Passes false as the third constructor flag, while formatPriceWithStrike passes true for
         * both of its values.
         */
        private fun formatPrice(usdPrice: Double, attr: ATTR): String {
            return WishLocalizedCurrencyValue(
                usdPrice,
                attr.price,
                false
            ).toFormattedString(false, true, true, false)
        }

        /**
         * Builds a coloured refurbished price, a space, and then the struck-through brand-new
         * price. Example: usdPrice 20.0 and brandNewProductPrice 35.0 give the formatted 20.0 in
         * colour, a space, and the formatted 35.0 struck through.
         */
        private fun formatPriceWithStrike(usdPrice: Double, attr: ATTR): CharSequence {
            val refurbishedCurrencyValue = WishLocalizedCurrencyValue(
                usdPrice,
                attr.price,
                true
            )
            // bind calls this only when brandNewProductPrice is non-null, so in practice this let
            // always yields a value.
            val newCurrencyValue = attr.brandNewProductPrice?.let {
                WishLocalizedCurrencyValue(
                    it,
                    attr.localizedBrandNewProductPrice,
                    true
                )
            }
            val spannableBuilder = SpannableBuilder()
            spannableBuilder.beginSpan(ForegroundColorSpan(ContextCompat.getColor(binding.priceText.context, com.dorrenia.wish.R.color.variation_attribute_adapter_get_color)))
            spannableBuilder.appendText(
                refurbishedCurrencyValue.toFormattedString(
                    false,
                    true,
                    true,
                    true
                )
            )
            // Closing the colour span here keeps the space and the brand-new price out of it.
            spannableBuilder.endSpan()
            spannableBuilder.appendText(" ")
            spannableBuilder.beginSpan(StrikethroughSpan())
            spannableBuilder.appendText(
                newCurrencyValue?.toFormattedString(
                    false,
                    true,
                    true,
                    true
                )
            )
            return spannableBuilder.build()
        }

        /**
         * Reached only for Color items while solid-colour display is on. It swaps the label for
         * the swatch cell, sets an outline background for the selection state, and then fills its
         * colour layer.
         */
        private fun bindColorSwatch(attr: ATTR, onItemClicked: (ATTR, Int) -> Unit) {
            binding.cell.setVisible()
            binding.labelText.setGone()

            val selectionState = attr.selectionState
            val shaderOutlineRes = when (selectionState) {
                VariationAttributeItemStatus.UNAVAILABLE -> R.drawable.shader_color_swatch_unavailable_grey
                VariationAttributeItemStatus.UNSELECTED -> R.drawable.shader_color_swatch_unselected_grey
                VariationAttributeItemStatus.SELECTED -> R.drawable.shader_color_swatch_selected_grey
            }
            // Must come before applyColorFill, because the fill edits this background's colour
            // layer; in the other order a fresh background would replace the coloured one.
            binding.cell.setBackgroundResource(shaderOutlineRes)

            // The cast holds because bind sends only VariationAttribute.Color items here.
            val color = attr as VariationAttribute.Color
            applyColorFill(color.hexValue)

            // Passes the holder rather than the bound position, so the callback gets the position
            // at tap time even after list updates have shifted rows.
            binding.cell.setOnClickListener { notifyColorClicked(onItemClicked, attr, this, it) }
        }

        private fun notifyItemClicked(
            onItemClicked: (ATTR, Int) -> Unit,
            attribute: ATTR,
            position: Int,
            view: View
        ) {
            onItemClicked(attribute, position)
        }

        private fun notifyColorClicked(
            onItemClicked: (ATTR, Int) -> Unit,
            attribute: ATTR,
            holder: VariationAttributeViewHolder<ATTR>,
            view: View
        ) {
            onItemClicked(attribute, holder.position)
        }

        companion object {
            fun <ATTR : VariationAttribute> create(parent: ViewGroup): VariationAttributeViewHolder<ATTR> {
                val inflater = parent.getLayoutInflater()
                // attachToParent is false because RecyclerView attaches holder views itself; the
                // parent still supplies layout params.
                val binding = VariationAttributeBinding.inflate(inflater, parent, false)
                return VariationAttributeViewHolder(binding)
            }
        }
    }
}
