/*
 * Shows WishProductRow items in a RecyclerView, using ProductRowDiffCallback to compute list
 * updates. Each holder binds its row view to an item and opens the row's button deep link when
 * tapped.
 */
package productrow2

import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.binding.ProductRowBinding3

import app.text2.getLayoutInflater
import app.text2.openDeeplink

import com.dorrenia.wish.api.model.WishProductRow

class ProductRowAdapter : ListAdapter<WishProductRow, ProductRowAdapter.ProductRowViewHolder>(ProductRowDiffCallback()) {
    override fun onBindViewHolder(holder: ProductRowViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ProductRowViewHolder.create(parent)

    class ProductRowViewHolder private constructor(private val binding: ProductRowBinding3) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: WishProductRow) = with(binding.productRowView) {
            // Clears observers left over from the item this recycled view showed before, then sets
            // up the new item.
            releaseObservers()
            this.setupProductRow(item) { view -> openButtonDeepLink(item, view) }
        }

        private fun openButtonDeepLink(
            row: WishProductRow,
            view: View,
        ) {
            // A row without a button deep link does nothing on tap.
            row.buttonDeepLink?.let { deepLink ->
                view.openDeeplink(deepLink)
            }
        }

        companion object {
            fun create(parent: ViewGroup) = ProductRowViewHolder(ProductRowBinding3.inflate(parent.getLayoutInflater(), parent, false))
        }
    }
}
