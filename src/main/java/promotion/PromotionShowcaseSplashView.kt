/*
 * Builds a full-height promotional splash screen that scrolls. setup fills it from a spec, logs an
 * impression, sends the two buttons and the close image to a SplashListener, and adds one
 * IconedBannerView per promo banner spec. refresh resets the height to the screen height when a
 * configuration change is reported.
 */
package promotion

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView
import app.binding.ThemedButtonsBinding
import app.fonts.ColorUtil
import app.fonts.ScreenUtils
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.layoutInflater
import app.text2.setMargins
import app.text2.setVisible
import app.text2.setVisibleOrGone
import app.text2.updateLayoutParams
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.PromotionShowcaseSplashSpecModel
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.payments.IconedBannerView

class PromotionShowcaseSplashView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ScrollView(context, attrs, defStyle), BaseDialogFragment.ConfigChangeListener {
    private val binding = ThemedButtonsBinding.inflate(layoutInflater, this)

    /**
     * The height is read from ScreenUtils at call time, so after a rotation the view again matches
     * the current screen height.
     */
    override fun refresh() {
        updateLayoutParams {
            height = ScreenUtils.getScreenHeight(context)
        }
    }

    fun setup(spec: PromotionShowcaseSplashSpecModel, listener: SplashListener) {
        // fillViewport stretches the content to the ScrollView's height, so short content still
        // covers the screen.
        isFillViewport = true
        spec.impressionEventId?.let {
            EventLogger.trackEvent(it)
        }
        // The parser gets the theme's background color as its default value; when backgroundColor
        // is null, setBackgroundColor is not called.
        spec.backgroundColor?.let {
            binding.networkImage.setBackgroundColor(
                ColorUtil.parseColorOrDefault(
                    it,
                    this.getThemeColor(R.color.background_resource)
                )
            )
        }
        spec.imageUrl?.let {
            binding.networkImage.loadImage(it)
        }
        binding.titleText.applyTextViewSpec(spec.titleSpec)
        binding.subtitleText.applyTextViewSpec(spec.subtitleSpec)
        binding.primaryButton.apply {
            applyButtonSpec(spec.primaryButtonSpec)
            setOnClickListener { listener.onPrimaryActionClicked() }
        }
        binding.secondaryButton.apply {
            applyButtonSpec(spec.secondaryButtonSpec)
            setOnClickListener { listener.onSecondaryActionClicked() }
        }
        // Tapping the image reports onClosed, so the listener, not this view, dismisses whatever
        // hosts it.
        binding.image.setOnClickListener { listener.onClosed() }
        // Each banner gets a four_padding top margin and sixteen_padding text paddings before
        // bindDefaults fills it from its spec.
        val bannerSpecs = spec.promoIconedBannerSpecs.map {
            val line = IconedBannerView(context)
                .apply {
                    setMargins(top = getDimensionPixelSize(R.dimen.four_padding))
                    setTextPaddings(
                        WishRectangularPropSpec(
                            getDimensionPixelSize(R.dimen.sixteen_padding)
                        )
                    )
                }
            line.bindDefaults(it)
            line
        }
        // Banners are appended in list order after any children binding.layout already holds.
        bannerSpecs.forEach {
            binding.layout.addView(it)
        }
        // Visibility depends on the spec list and not on the child count. With an empty list, the
        // layout is gone.
        binding.layout.setVisibleOrGone(spec.promoIconedBannerSpecs.isNotEmpty())
    }

    interface SplashListener {
        fun onPrimaryActionClicked()
        fun onSecondaryActionClicked()
        fun onClosed()
    }
}
