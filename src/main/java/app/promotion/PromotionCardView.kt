/*
 * A promotion card with an image, a title and a subtitle that opens a deeplink and logs a tracking
 * event when tapped. setup binds one PromotionCardSpec and sets or clears the card's click
 * listener each time it runs. onShown and onHidden pass visibility changes on to the image view.
 */
package app.promotion

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ImageTextItemBinding2
import app.text2.getThemeDrawable
import app.text2.setTextSpec
import app.text2.openDeeplink
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.PromotionCardsSpecModel.PromotionCardSpec
import com.dorrenia.wish.api.model.WishImage
import spans.Recyclable
import java.util.LinkedHashMap

class PromotionCardView : ConstraintLayout, Recyclable {
    private val binding: ImageTextItemBinding2

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        binding = ImageTextItemBinding2.inflate(
            LayoutInflater.from(context), this
        )

        background = getThemeDrawable(R.drawable.get_theme_drawable)

        // Clips children to the outline, which by default comes from the background drawable, so
        // the image follows the card's shape.
        clipToOutline = true
    }

    override fun onShown() {
        binding.image.onShown()
    }

    override fun onHidden() {
        binding.image.onHidden()
    }

    fun setup(spec: PromotionCardSpec) {
        binding.image.setImage(WishImage(spec.imageUrl))
        // A spec without a deeplink gets a null listener. This clears any handler left from an
        // earlier bind of a reused view.
        if (spec.deeplink != null) {
            setOnClickListener(
                { v: View? ->
                    onCardClick(
                        spec,
                        v
                    )
                }
            )
        } else {
            setOnClickListener(null)
        }

        binding.title.setTextSpec(spec.title)
        binding.value.setTextSpec(spec.subtitle)
    }

    private fun onCardClick(
        spec: PromotionCardSpec,
        view: View?
    ) {
        // The deeplink opens before the event is logged.
        openDeeplink(spec.deeplink)
        val logInfo = LinkedHashMap<String, String>()
        // Only non-null values become keys, so the info map can be empty when the spec has neither
        // a card id nor a deeplink.
        val cardId = spec.cardId
        if (cardId != null) {
            logInfo["log_card_id"] = cardId
        }
        spec.deeplink?.let { logInfo["log_deeplink"] = it }
        // A spec without its own logEventId is logged under the default feed card click event.
        EventLogger.trackEventWithInfo(
            spec.logEventId ?: EventLogger.TrackingEvent.CLICK_DEFAULT_FEED_CARD.value,
            logInfo
        )
    }
}
