/*
 * Shows saved collections as RecyclerView tiles, where each WishProduct is either a collection
 * tile or an authorized-brand tile. onBindViewHolder picks the kind and fills the tile through
 * bindCollectionTile or bindBrand. It then sets a click listener that logs a tracking event and
 * navigates: collection tiles follow their deeplink, and brand tiles open
 * AuthorizedBrandProductsActivity. The list lives in items and is replaced through updateItems,
 * which diffs the old list against the new one so only changed tiles are redrawn. All tiles share
 * one layout and the ImagePrefetcher passed in.
 */
package savedcollection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import app.binding.CollectionTileBinding
import app.featurelink.Deeplink
import app.featurelink.DeeplinkNavigator
import app.image2.ImagePrefetcher
import analytics.EventLogger
import crashreporting.CrashReporter
import com.dorrenia.wish.activity.feed.newbranded.AuthorizedBrandProductsActivity
import com.dorrenia.wish.api.model.CollectionTileSpec
import com.dorrenia.wish.api.model.WishProduct
import com.dorrenia.wish.ui.activities.common.BaseActivity

class CollectionAdapter(
    private val context: Context,
    private val imagePrefetcher: ImagePrefetcher
) : RecyclerView.Adapter<CollectionViewHolder>() {

    /**
     * Holds the tiles in display order. Changing it directly does not notify the adapter, whereas
     * updateItems does.
     */
    val items: MutableList<WishProduct> = mutableListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CollectionViewHolder {
        // Every position uses the same tile layout, so viewType is ignored, and each image view
        // gets the shared prefetcher.
        val binding = CollectionTileBinding.inflate(LayoutInflater.from(parent.context))
        binding.imageView.imagePrefetcher = imagePrefetcher
        return CollectionViewHolder(binding)
    }

    override fun getItemCount() = items.size

    /**
     * Holders are recycled, so every branch sets or clears the root click listener. Otherwise a
     * tile could keep the listener of the item it showed before.
     */
    override fun onBindViewHolder(holder: CollectionViewHolder, position: Int) {
        val item = items[position]
        // isCollectionTile is checked first, so an item flagged as both kinds is treated as a
        // collection tile.
        if (item.isCollectionTile) {
            val collectionSpec = item.collectionTileSpec
            // A collection tile without a spec is reported, no binding is set for it, and its
            // click listener is cleared.
            if (collectionSpec == null) {
                holder.binding.root.setOnClickListener(null)
                CrashReporter.recordException(Exception("Trying to load Collection tile deeplink but spec is null!"))
            } else {
                bindCollectionTile(holder.binding, collectionSpec)
                holder.binding.root.setOnClickListener {
                    openCollectionTile(this, collectionSpec, it)
                }
            }
        } else if (item.isBrandTile) {
            // A brand tile with no authorizedBrand skips binding but still gets a click listener,
            // because opening the brand page uses only the item's name and collection id.
            val brand = item.authorizedBrand
            brand?.let {
                bindBrand(holder.binding, brand)
            }
            holder.binding.root.setOnClickListener {
                openBrandTile(item, this, it)
            }
        } else {
            holder.binding.root.setOnClickListener(null)
            CrashReporter.recordException(Exception("Saved collections should be brand or collection tile type"))
        }
    }

    private fun openCollectionTile(
        adapter: CollectionAdapter,
        spec: CollectionTileSpec,
        view: View
    ) {
        EventLogger.TrackingEvent.CLICK_COLLECTION_ROW_COLLECTION_TILE.sendWithExtras(
            mapOf("collection_id" to spec.feedTag)
        )
        // The adapter's context must be a BaseActivity; any other context makes this cast throw
        // ClassCastException.
        val baseActivity = adapter.context as BaseActivity
        DeeplinkNavigator.navigate(
            baseActivity,
            Deeplink(spec.deeplink), true, null,
            false
        )
    }

    private fun openBrandTile(
        item: WishProduct,
        adapter: CollectionAdapter,
        view: View
    ) {
        // Brand tiles send the same collection-tile click event, keyed by the item's collection id
        // rather than by a feed tag.
        EventLogger.TrackingEvent.CLICK_COLLECTION_ROW_COLLECTION_TILE
            .sendWithExtras(mapOf("collection_id" to item.collectionId))

        with(adapter.context) {
            // A missing item name is passed as an empty string.
            val intent = AuthorizedBrandProductsActivity.newIntent(
                this,
                item.name.orEmpty(),
                AuthorizedBrandProductsActivity.SourceType.TILE,
                item.collectionId
            )
            startActivity(intent)
        }
    }

    /**
     * The diff is computed before items is touched, because the callback reads items as the old
     * list. Clearing first would make old positions read the new contents. The resulting changes,
     * including moves, are then dispatched to this adapter.
     */
    fun updateItems(newList: List<WishProduct>) {
        val result =
            DiffUtil.calculateDiff(object : DiffUtil.Callback() {
                override fun getOldListSize() = items.size

                override fun getNewListSize() = newList.size

                // Identity is decided by contentsMatch, while areContentsTheSame compares whole
                // WishProduct values with equals. A matched tile whose data changed is therefore
                // rebound rather than removed and reinserted.
                override fun areItemsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ) = contentsMatch(newList, oldItemPosition, newItemPosition)

                override fun areContentsTheSame(
                    oldItemPosition: Int,
                    newItemPosition: Int
                ) = items[oldItemPosition] == newList[newItemPosition]

                // Matches by collection id, falling back to the collection tile feed tag
                fun contentsMatch(
                    newList: List<WishProduct>,
                    oldItemPosition: Int,
                    newItemPosition: Int
                ): Boolean {
                    // Example: an old and a new item that both have collection id "42" match at
                    // once. If either id is null or the ids differ, both items must carry a
                    // collection tile spec with equal feed tags. So two brand tiles with different
                    // ids and no spec never match.
                    return if (items[oldItemPosition].collectionId != null &&
                        newList[newItemPosition].collectionId != null &&
                        items[oldItemPosition].collectionId ==
                                newList[newItemPosition].collectionId
                    ) {
                        true
                    } else {
                        items[oldItemPosition].collectionTileSpec != null &&
                                newList[newItemPosition].collectionTileSpec != null &&
                                items[oldItemPosition].collectionTileSpec?.feedTag ==
                                newList[newItemPosition].collectionTileSpec?.feedTag
                    }
                }
            })
        items.clear()
        items.addAll(newList)
        result.dispatchUpdatesTo(this)
    }
}
