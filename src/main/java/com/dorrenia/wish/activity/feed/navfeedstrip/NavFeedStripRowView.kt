/*
 * Shows a horizontally scrolling strip of nav-feed items in a full-width row and passes each
 * item's click and impression to a caller-supplied NavFeedStripCallbacks. The layout manager and
 * top margin are fixed once in init. setup may be called more than once to swap in new items,
 * spacing and handler. The adapter it builds calls back into onItemClicked and onItemImpression
 * with its item list and a position.
 */
package com.dorrenia.wish.activity.feed.navfeedstrip

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.RecyclerListBinding5
import app.feed.events.NavFeedStripCallbacks
import app.navfeed.NavFeedStripAdapter
import app.text2.findBaseActivity
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.ui.extensions.clearItemDecorations
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.NavFeedStripItemSpec
import com.dorrenia.wish.api.model.NavFeedStripSpec
import ui.decoration.ItemSpacingDecoration

class NavFeedStripRowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = RecyclerListBinding5.inflate(getLayoutInflater(), this, true)
    /**
     * Replaced on every setup call; while it is null, clicks and impressions are dropped without
     * error.
     */
    private var interactionHandler: NavFeedStripCallbacks? = null

    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            setMargins(
                0,
                this@NavFeedStripRowView.getDimensionPixelSize(R.dimen.half_padding),
                0,
                0
            )
        }
        // Set once here, so setup only has to replace the decoration and the adapter.
        binding.itemsRecyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    /**
     * The click reaches the handler only when findBaseActivity returns an activity; otherwise it
     * is ignored. The item is looked up in the same list the adapter was built with.
     */
    private fun onItemClicked(items: List<NavFeedStripItemSpec>, position: Int) {
        findBaseActivity()?.let { activity ->
            interactionHandler?.onStripClick(
                activity,
                items[position],
                position
            )
        }
    }

    private fun onItemImpression(items: List<NavFeedStripItemSpec>, position: Int) {
        interactionHandler?.onStripImpression(position, items[position])
    }

    fun setup(spec: NavFeedStripSpec, interactionHandler: NavFeedStripCallbacks?) {
        this@NavFeedStripRowView.interactionHandler = interactionHandler

        // two_padding is passed as the first and third constructor values, and one_padding is set
        // as the spacing.
        val padding = getDimensionPixelSize(R.dimen.two_padding)
        val itemSpacingDecoration = ItemSpacingDecoration(padding, 0, padding, 0)
        itemSpacingDecoration.setSpacing(getDimensionPixelSize(R.dimen.one_padding))
        // Existing decorations are removed first, so a second setup call does not add spacing on
        // top of the earlier decoration.
        binding.itemsRecyclerView.clearItemDecorations()
        binding.itemsRecyclerView.addItemDecoration(itemSpacingDecoration)
        // A new adapter is built on each call. It gets the two member references, so the callbacks
        // index into spec.items by the position the adapter reports.
        binding.itemsRecyclerView.adapter = NavFeedStripAdapter(
            spec.items,
            ::onItemClicked,
            ::onItemImpression,
        )
    }
}
