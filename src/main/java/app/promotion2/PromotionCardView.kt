/*
 * Shows a feed row of promotion cards: populate fills the title, an optional action footer and a
 * horizontal list backed by PromotionCardsAdapter, and tapping the footer opens its deeplink and
 * logs an event. Shown and hidden notices are passed on to the list.
 */
package app.promotion2

import android.content.Context
import android.util.AttributeSet
import android.view.View
import analytics.EventLogger
import analytics.EventLogger.TrackingEvent
import app.binding.HorizontalListBinding
import app.text2.applyText
import app.text2.getLayoutInflater
import app.text2.openDeeplink
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.PromotionCardsSpecModel
import spans.Recyclable
import spans.ViewVisibilityHelper

class PromotionCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FeedItemView(context, attrs, defStyle), Recyclable {

    private val binding = HorizontalListBinding.inflate(getLayoutInflater(), this, true)

    fun populate(spec: PromotionCardsSpecModel) = with(binding) {
        spec.title?.let { titleText.applyText(it) }
        val actionText = spec.actionText
        val actionDeeplink = spec.actionDeeplink
        // The footer is wired only when both text and deeplink exist; otherwise it keeps whatever
        // text and listener it had before.
        if (actionText != null && actionDeeplink != null) {
            footerText.applyText(actionText)
            footerText.setOnClickListener { onActionClicked(actionDeeplink, spec, it) }
        }

        spec.cardSpecs?.let {
            val adapter = PromotionCardsAdapter(context, it)
            listView.setAdapter(adapter, true)
        }
    }

    private fun onActionClicked(deeplink: String, model: PromotionCardsSpecModel, view: View) {
        openDeeplink(deeplink)
        // Logs the spec's own action id when present, else the default horizontal-action event,
        // adding promo_name as extra info only when a promo name is set.
        EventLogger.trackEventWithInfo(
            model.logActionId ?: TrackingEvent.CLICK_DEFAULT_HORIZONTAL_ACTION.value,
            model.promoName?.let { mapOf("promo_name" to it) }
        )
    }

    override fun reset() = super<FeedItemView>.reset()

    override fun onShown() {
        ViewVisibilityHelper.notifyShown(binding.listView)
    }

    override fun onHidden() {
        ViewVisibilityHelper.notifyHidden(binding.listView)
    }
}
