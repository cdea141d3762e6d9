/*
 * Compares rows by equality for both checks, so any change makes DiffUtil treat the row as removed
 * and reinserted.
 */
package productrow2

import androidx.recyclerview.widget.DiffUtil

import com.dorrenia.wish.api.model.WishProductRow

class ProductRowDiffCallback : DiffUtil.ItemCallback<WishProductRow>() {
    override fun areItemsTheSame(oldItem: WishProductRow, newItem: WishProductRow) = oldItem == newItem

    override fun areContentsTheSame(oldItem: WishProductRow, newItem: WishProductRow) = oldItem == newItem
}
