/*
 * A horizontal list of pickup locations drawn by BrowseByStoreAdapter. Callers push locations and
 * tracking extras, and the view hands both straight to the adapter.
 */
package app.feed.browsebystore

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FeedListBinding
import app.text2.layoutInflater
import app.text2.setVisible
import com.dorrenia.wish.activity.feed.blue.browsebystore.BrowseByStoreAdapter
import com.dorrenia.wish.api.model.WishBluePickupLocation

/**
 * Custom view for the Browse by Store feed.
 */
class BrowseByStoreView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val adapter = BrowseByStoreAdapter(context)

    /**
     * Each assignment forwards the map to the adapter, and reads return the last map assigned.
     */
    var extraInfo: Map<String, String> = emptyMap()
        set(value) {
            field = value
            adapter.setTrackingExtras(value)
        }

    fun setLocations(locations: List<WishBluePickupLocation>) {
        adapter.setPickupLocations(locations)
        // The whole list is replaced, so the adapter redraws all rows.
        adapter.notifyDataSetChanged()
        // Passes whether any location exists to setVisible.
        setVisible(locations.isNotEmpty())
    }

    /**
     * Runs after adapter is initialised, because property initialisers and init blocks execute in
     * declaration order.
     */
    init {
        val binding = FeedListBinding.inflate(layoutInflater, this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }
}
