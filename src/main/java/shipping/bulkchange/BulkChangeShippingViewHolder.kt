package shipping.bulkchange

import androidx.recyclerview.widget.RecyclerView
import app.binding.ProductSummaryBinding2

/**
 * One cart item row of BulkChangeShippingAdapter.
 */
class BulkChangeShippingViewHolder(val binding: ProductSummaryBinding2) :
    RecyclerView.ViewHolder(binding.root)
