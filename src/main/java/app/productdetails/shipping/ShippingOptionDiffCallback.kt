/*
 * Tells DiffUtil how shipping options match across list updates. Identity is optionId alone, while
 * content equality also covers the selected flag and every field the row shows. A selection change
 * therefore rebinds only the rows whose state flipped.
 */
package app.productdetails.shipping

import androidx.recyclerview.widget.DiffUtil
import com.dorrenia.wish.api_models.core.product.ShippingOption

class ShippingOptionDiffCallback : DiffUtil.ItemCallback<ShippingOption>() {

    // Same option, compared by id
    override fun areItemsTheSame(oldItem: ShippingOption, newItem: ShippingOption): Boolean {
        return oldItem.optionId == newItem.optionId
    }

    // Same option showing the same content
    override fun areContentsTheSame(oldItem: ShippingOption, newItem: ShippingOption): Boolean {
        // Price and localizedPrice are both compared, so a change in either one rebinds the row.
        return oldItem.optionId == newItem.optionId &&
                oldItem.selected == newItem.selected &&
                oldItem.name == newItem.name &&
                oldItem.price == newItem.price &&
                oldItem.localizedPrice == newItem.localizedPrice &&
                oldItem.shippingTimeString == newItem.shippingTimeString &&
                oldItem.shipFromCountry == newItem.shipFromCountry
    }
}
