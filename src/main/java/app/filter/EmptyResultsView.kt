/*
 * Shows the feed's empty-results state from an EmptyResultsFilterSpec: setup fills the title,
 * subtitle, reset button and more-items text, and wires the button so a tap first logs a click
 * event and then runs the caller's reset callback.
 */
package app.filter

import android.content.Context
import app.binding.EmptyResultsViewBinding
import app.text2.getLayoutInflater
import app.text2.applyTextViewSpec
import app.text2.setVisibleAnimated
import analytics.EventLogger
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.EmptyResultsFilterSpec

/**
 *  Custom empty results view
 */
class EmptyResultsView(
    context: Context
) : FeedItemView(context) {
    val binding = EmptyResultsViewBinding.inflate(getLayoutInflater(), this, true)

    override fun onShown() {}
    override fun onHidden() {}

    /**
     * Each call replaces the button's click listener, so only the latest callback runs; a null
     * callback still logs the click but resets nothing.
     */
    fun setup(spec: EmptyResultsFilterSpec, shouldShowMoreItemsText: Boolean = false, resetFilterCallback: (() -> Unit)?) {
        binding.title.applyTextViewSpec(spec.title, false)
        binding.subtitle.applyTextViewSpec(spec.subtitle, false)

        binding.actionButton.applyTextViewSpec(spec.clearFilterButtonText, false)
        binding.actionButton.setOnClickListener {
            EventLogger.TrackingEvent.CLICK_EMPTY_STATE_RESET_FILTER.send()
            resetFilterCallback?.invoke()
        }

        binding.moreItemsText.applyTextViewSpec(spec.moreItemsText, false)
        binding.moreItemsText.setVisibleAnimated(isVisible = shouldShowMoreItemsText)
    }
}
