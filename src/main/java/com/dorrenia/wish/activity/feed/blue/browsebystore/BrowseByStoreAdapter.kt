/*
 * Shows pickup stores as cards in a RecyclerView and opens a store feed screen when a card is
 * tapped. Callers replace the whole list through setPickupLocations, which diffs it against the
 * current list and sends only the changes to the RecyclerView. Each bound card gets the store
 * name, distance, image and curbside badge. setTrackingExtras supplies the extras sent with the
 * click event.
 */
package com.dorrenia.wish.activity.feed.blue.browsebystore

import analytics.EventLogger
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import bindings.StoreCellBinding
import com.dorrenia.wish.api.model.WishBluePickupLocation
import app.attrs.ImageLoaders
import storefeed.StoreCellViewHolder
import app.image.RoundCornerTransform
import app.text2.getDimensionFloat
import app.text2.setVisibleOrGone
import com.dorrenia.wish.R

class BrowseByStoreAdapter(
    private val context: Context
) : RecyclerView.Adapter<StoreCellViewHolder>() {
    /**
     * Stays null until setTrackingExtras is called, and is passed as it stands to the click event.
     */
    private var trackingExtras: Map<String, String>? = null
    /**
     * Only replaced as a whole, never changed in place; the diff callback reads this field as the
     * old list.
     */
    private var pickupLocations: List<WishBluePickupLocation> = emptyList()

    /**
     * The layout is inflated without the parent, so it is not attached here.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = StoreCellViewHolder(
        binding = StoreCellBinding.inflate(LayoutInflater.from(parent.context))
    )

    override fun getItemCount() = pickupLocations.size

    override fun onBindViewHolder(holder: StoreCellViewHolder, position: Int) {
        val location = pickupLocations[position]
        val binding = holder.binding

        binding.storeName.text = location.storeName
        binding.storeDistance.text = location.storeDistance

        // The card and the image transform use the same radius, so the image corners line up with
        // the card corners.
        val cornerRadius = binding.root.getDimensionFloat(R.dimen.corner_radius)
        binding.card.radius = cornerRadius
        ImageLoaders.with(binding.image)
            .load(location.storeImageUrl)
            .transform(RoundCornerTransform.CenterCropGranularRoundCorner(cornerRadius, cornerRadius, 0f, 0f))
            .intoView(binding.image)
        binding.curbsideBadge.setVisibleOrGone(location.isCurbsidePickupActive)

        // Each bind sets a new listener for the location at that position, so a recycled holder
        // never opens the previous store.
        binding.root.setOnClickListener {
            openStoreFeed(location, it)
        }
    }

    fun setTrackingExtras(extras: Map<String, String>?) {
        trackingExtras = extras
    }

    /**
     * calculateDiff runs its callbacks before pickupLocations is reassigned, so they compare the
     * old list with newList. The adapter is switched to the new list before the updates are
     * dispatched, so it reports the new size.
     */
    fun setPickupLocations(newList: List<WishBluePickupLocation>) = with(DiffUtil.calculateDiff(
        object : DiffUtil.Callback() {
            override fun getOldListSize() = pickupLocations.size
            override fun getNewListSize() = newList.size
            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                pickupLocations[oldItemPosition] == newList[newItemPosition]
            // Items match only when they are the same instance. An equal but newly built location
            // counts as a different item, so it is removed and inserted rather than updated.
            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
                pickupLocations[oldItemPosition] === newList[newItemPosition]
        }
    )) {
        pickupLocations = newList
        dispatchUpdatesTo(this@BrowseByStoreAdapter)
    }

    /**
     * Starts the store feed activity first, then logs the click with any extras set earlier.
     */
    private fun openStoreFeed(location: WishBluePickupLocation, view: View) {
        context.startActivity(BrowseByStoreFeedActivity.createIntent(context, location))
        EventLogger.TrackingEvent.CLICK_PICKUP_BROWSE_NEARBY_STORES_STORE_CELL.sendWithExtras(
            trackingExtras
        )
    }
}
