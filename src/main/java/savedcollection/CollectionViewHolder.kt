package savedcollection

import androidx.recyclerview.widget.RecyclerView
import app.binding.CollectionTileBinding

/**
 * One tile of CollectionAdapter, a saved collection or a brand.
 */
class CollectionViewHolder(val binding: CollectionTileBinding) :
    RecyclerView.ViewHolder(binding.root)
