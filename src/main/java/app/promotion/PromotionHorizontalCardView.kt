/*
 * A horizontal promotion card showing an image and a title. Tapping it opens the spec's deeplink
 * and logs a click event. setup binds one spec and puts the click listener on the binding's root
 * view. onShown and onHidden pass image visibility through.
 */
package app.promotion

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.HorizontalCardBinding
import app.text2.getThemeDrawable
import app.text2.setTextSpec
import app.text2.openDeeplink
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.PromotionCardsSpecModel.PromotionCardSpec
import com.dorrenia.wish.api.model.WishImage
import spans.Recyclable
import java.util.LinkedHashMap

class PromotionHorizontalCardView : ConstraintLayout, Recyclable {
    private val binding: HorizontalCardBinding

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    init {
        binding = HorizontalCardBinding.inflate(
            LayoutInflater.from(context), this
        )

        background = getThemeDrawable(R.drawable.get_theme_drawable)

        // Clipping to the outline keeps the image inside the background's shape.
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
        // Without a deeplink the root's listener is cleared, so a reused card does not keep a
        // previous spec's handler.
        if (spec.deeplink != null) {
            binding.root.setOnClickListener(
                { v: View? ->
                    onCardClick(
                        spec,
                        v
                    )
                }
            )
        } else {
            binding.root.setOnClickListener(null)
        }

        binding.title.setTextSpec(spec.title)
    }

    private fun onCardClick(
        spec: PromotionCardSpec,
        view: View?
    ) {
        openDeeplink(spec.deeplink)
        // Keys are added only for non-null values. For example, a spec with a deeplink but no card
        // id logs only log_deeplink.
        val logInfo = LinkedHashMap<String, String>()
        val cardId = spec.cardId
        if (cardId != null) {
            logInfo["log_card_id"] = cardId
        }
        spec.deeplink?.let { logInfo["log_deeplink"] = it }
        // Specs without a logEventId are logged under the default horizontal card click event.
        EventLogger.trackEventWithInfo(
            spec.logEventId ?: EventLogger.TrackingEvent.CLICK_DEFAULT_HORIZONTAL_CARD.value,
            logInfo
        )
    }
}
