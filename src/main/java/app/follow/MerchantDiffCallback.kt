/*
 * Lets list diffing treat merchants with the same merchantId as one row, and redraw that row only
 * when the objects differ.
 */
package app.follow

import androidx.recyclerview.widget.DiffUtil
import com.dorrenia.wish.api.model.WishMerchant

internal class MerchantDiffCallback : DiffUtil.ItemCallback<WishMerchant>() {
    override fun areContentsTheSame(oldItem: WishMerchant, newItem: WishMerchant): Boolean {
        return oldItem == newItem
    }

    override fun areItemsTheSame(oldItem: WishMerchant, newItem: WishMerchant): Boolean {
        return oldItem.merchantId == newItem.merchantId
    }
}
