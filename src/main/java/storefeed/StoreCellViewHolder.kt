package storefeed

import androidx.recyclerview.widget.RecyclerView
import bindings.StoreCellBinding

/** Holds one store cell of the browse-by-store list. */
class StoreCellViewHolder(val binding: StoreCellBinding) : RecyclerView.ViewHolder(binding.root)
