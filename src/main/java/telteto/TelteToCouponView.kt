/*
 * Renders a coupon page in the promo pager. It inflates a media card, fills its background media,
 * title, subtitle, promo code and expiry texts from a coupon item, and positions them with
 * PromoBannerLayout helpers chosen by the item's aspect ratio. Media playback is driven from
 * outside through reapply, refresh and release, and each of these forwards to the media view.
 */
package telteto

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.MediaCardBinding
import app.feed.events.ModuleEventHandler
import app.fonts.ClipboardUtil
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.layoutInflater
import com.dorrenia.wish.api.model.TemplateV1UIConstraint
import spans.Recyclable

class TelteToCouponView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle),
    Recyclable,
    TelteToView.RefreshablePage {

    /**
     * The two-argument binding inflate attaches the card's views directly to this layout.
     */
    private val binding = MediaCardBinding.inflate(layoutInflater, this)

    override fun reapply() {
        binding.media.reapply()
    }

    override fun refresh() {
        binding.media.updatePlayback()
    }

    override fun release() {
        binding.media.release()
    }

    /**
     * createItemView calls this right after construction. It binds media events, texts, the
     * long-press copy on the promo code, and the card click.
     */
    fun setup(
        modulePosition: Int,
        item: TelteToItem.CouponItem,
        interactionHandler: ModuleEventHandler,
        telteToMediaEventListener: PromoMediaListener?
    ) {
        with(PromoBannerLayout) {
            // Sizes the root wrapper from the item's aspect ratio before the constraints below are
            // applied.
            setContainerAspectRatio(binding.rootWrapper, item.aspectRatio)

            setupBackgroundMedia(
                modulePosition,
                binding.media,
                item.spec.backgroundMediaSpec,
                interactionHandler,
                telteToMediaEventListener
            )

            binding.title.applyTextViewSpec(item.spec.titleTextSpec)
            binding.subtitle.applyTextViewSpec(item.spec.subtitleTextSpec)

            // Without a coupon spec, the promo code button is left as inflated and gets no
            // long-press copy.
            item.spec.couponTextSpec?.let { couponSpec ->
                binding.promoCode.apply {
                    applyButtonSpec(couponSpec)
                    // A long press copies the coupon spec's text, and returning true marks the
                    // long press as handled.
                    setOnLongClickListener {
                        ClipboardUtil.copyText(couponSpec.text)
                        ClipboardUtil.showCopiedToast(this@TelteToCouponView.context)
                        true
                    }
                }
            }

            binding.expiryText.applyTextViewSpec(item.spec.expiryTextSpec)

            // The banner's aspect-ratio class is computed once here and passed to every layout
            // helper.
            bindConstraints(
                item.spec.layoutConstraints,
                PromoBannerLayout.isLargeBannerAspect(item.aspectRatio),
                PromoBannerLayout.isM1BannerAspect(item.aspectRatio),
                PromoBannerLayout.isM2BannerAspect(item.aspectRatio)
            )
        }

        // A click on the card hands the item and its module position to the shared handler.
        setOnClickListener {
            interactionHandler.onModuleClick(context, modulePosition, item)
        }
    }

    /**
     * Applies the container dimensions, then the vertical layout, then the horizontal layout, then
     * the subtitle bias. All of these use the same alignment direction and aspect flags.
     */
    private fun bindConstraints(
        layoutConstraints: TemplateV1UIConstraint,
        isLargeBanner: Boolean,
        isM1Banner: Boolean,
        isM2Banner: Boolean
    ) {
        with(binding) {
            with(PromoBannerLayout) {
                applyDimensionSpec(rootWrapper, layoutConstraints.containerDimensionSpec)
                // Vertical placement uses the top and bottom guidelines, the title, and the text
                // section height.
                layoutTopContent(
                    rootWrapper,
                    isLargeBanner,
                    isM1Banner,
                    isM2Banner,
                    topGuideline,
                    bottomGuideline,
                    title,
                    layoutConstraints.alignDirection,
                    layoutConstraints.textSectionHeight
                )
                // Horizontal placement of all four text views between the start and end guidelines
                // uses the text section width.
                layoutPromoBanner(
                    rootWrapper,
                    isLargeBanner,
                    isM1Banner,
                    isM2Banner,
                    startGuideline,
                    endGuideline,
                    layoutConstraints.alignDirection,
                    layoutConstraints.textSectionWidth,
                    listOf(
                        title,
                        subtitle,
                        promoCode,
                        expiryText
                    )
                )

                // Only the subtitle is passed for the extra horizontal bias.
                applyHorizontalBias(
                    isLargeBanner,
                    layoutConstraints.alignDirection,
                    listOf(subtitle)
                )
            }
        }
    }
}
