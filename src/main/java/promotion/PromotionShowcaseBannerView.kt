/*
 * Renders a promotion banner card inside a feed. bindSpec applies optional margins, corner radius
 * and an impression event, loads the background image and texts, and styles the action button only
 * when a deeplink exists. Its nullable Unit return tells the caller whether that button was bound.
 */
package promotion

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import app.binding.PromotionShowcaseBannerBinding
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.layoutInflater
import app.text2.setMarginsNullable
import app.ui.extensions.setScreenSideMargins
import com.dorrenia.wish.activity.feed.FeedItemView
import com.dorrenia.wish.api.model.PromotionShowcaseBannerSpecModel
import spans.Recyclable

class PromotionShowcaseBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FeedItemView(context, attrs, defStyle), Recyclable {
    private val binding = PromotionShowcaseBannerBinding.inflate(layoutInflater, this, true)

    init {
        // The card's elevation is cleared once at construction; bindSpec never changes it.
        binding.card.elevation = 0f
    }

    // Returns null when no action button with a deeplink was bound.
    fun bindSpec(spec: PromotionShowcaseBannerSpecModel, updateLayoutForLargeScreen: Boolean): Unit? {
        // All margin values come from marginSpec; when it is null, the current margins stay as
        // they are.
        spec.marginSpec?.apply {
            if (updateLayoutForLargeScreen) {
                // On large screens only the spec's top and bottom are used, and
                // setScreenSideMargins decides the left and right margins.
                setScreenSideMargins(binding.root, top, bottom)
            } else {
                binding.root.setMarginsNullable(left, top, right, bottom)
            }
        }
        spec.cornerRadius?.let {
            binding.card.radius = it.toFloat()
        }
        // The event is logged on every bindSpec call, so binding the same spec twice logs it
        // twice.
        spec.impressionEventId?.let {
            EventLogger.trackEvent(it)
        }
        binding.backgroundImage.loadImage(spec.backgroundImageUrl)
        binding.title.applyTextViewSpec(spec.titleSpec)
        binding.subtitle.applyTextViewSpec(spec.subtitleSpec)
        val actionButtonSpec = spec.actionButtonSpec
        // If actionButtonSpec or its deeplink is null, the result is null and applyButtonSpec is
        // skipped. For example, a button spec without a deeplink returns null and leaves the
        // button as it was.
        return actionButtonSpec?.deeplink?.let {
            binding.actionButton.apply {
                applyButtonSpec(actionButtonSpec)
            }
            Unit
        }
    }

    // FeedItemView and Recyclable both give a reset(); the view keeps FeedItemView's.
    override fun reset() = super<FeedItemView>.reset()

    override fun onShown() {
    }

    override fun onHidden() {
    }
}
