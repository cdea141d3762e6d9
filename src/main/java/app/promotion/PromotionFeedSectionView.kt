/*
 * Shows a feed section made of a title, an optional footer action and a two-column grid of
 * promotion cards. bindSpec fills in the title and the footer, then installs a new
 * PromotionCardsAdapter, a spacing decoration and a grid layout on the recycler, and finally hands
 * the model's cards to the adapter. Shown and hidden events go to the recycler's children through
 * ViewVisibilityHelper.
 */
package app.promotion

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.RecyclerListBinding4
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.setTextSpec
import app.text2.openDeeplink
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.PromotionCardsSpecModel
import spans.Recyclable
import spans.ViewVisibilityHelper
import ui.decoration.GridSpacingItemDecoration
import ui.decoration.SpaceProvider

class PromotionFeedSectionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FeedItemView(
    context, attrs, defStyleAttr
), Recyclable {
    private val binding: RecyclerListBinding4 = RecyclerListBinding4.inflate(
        getLayoutInflater(), this, true
    )

    override fun reset() = super<FeedItemView>.reset()

    override fun onShown() {
        ViewVisibilityHelper.dispatchShown(binding.recyclerView)
    }

    override fun onHidden() {
        ViewVisibilityHelper.dispatchHidden(binding.recyclerView)
    }

    fun bindSpec(model: PromotionCardsSpecModel): Unit? {
        val binding = binding
        binding.titleText.setTextSpec(model.title)

        val actionButtonText = model.actionText
        val actionButtonDeeplink = model.actionDeeplink
        // The footer is set only when both the text and the deeplink are present. If either is
        // null, this call leaves the footer's text and listener as they were.
        if (actionButtonText != null && actionButtonDeeplink != null) {
            binding.footerText.setTextSpec(
                actionButtonText
            )
            binding.footerText.setOnClickListener { v: View? ->
                onActionClicked(
                    actionButtonDeeplink,
                    model,
                    v
                )
            }
        }

        // The same pixel spacing is used for both the top and the side gaps of every position.
        val spacing = binding.recyclerView.getDimensionPixelSize(R.dimen.feed_tile_view_spacing)
        val adapter = PromotionCardsAdapter()
        binding.recyclerView.adapter = adapter
        // The decoration is added only while none exists. bindSpec can run again on the same view,
        // and each call would otherwise stack another spacing decoration.
        if (binding.recyclerView.itemDecorationCount == 0) binding.recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                object : SpaceProvider {
                    override fun getTopSpace(position: Int): Int {
                        return spacing
                    }

                    override fun getSideSpace(position: Int): Int {
                        return spacing
                    }
                }
            )
        )
        // Two columns: with four cards, positions 0 and 1 share the first row and positions 2 and
        // 3 the second.
        binding.recyclerView.layoutManager = GridLayoutManager(
            binding.recyclerView.context, 2
        )

        val cards = model.cardSpecs
        // Returns Unit when cards were set and null when the model has none. In the null case the
        // new adapter stays empty.
        return if (cards != null) {
            adapter.setCards(cards)
        } else {
            null
        }
    }

    private fun onActionClicked(
        deeplink: String,
        model: PromotionCardsSpecModel,
        view: View?
    ) {
        openDeeplink(deeplink)
        // Falls back to the default feed action event. The info map holds promo_name only when the
        // model has one and is null otherwise.
        EventLogger.trackEventWithInfo(
            model.logActionId ?: EventLogger.TrackingEvent.CLICK_DEFAULT_FEED_ACTION.value,
            model.promoName?.let { promoName ->
                mapOf(
                    "promo_name" to promoName
                )
            }
        )
    }
}
