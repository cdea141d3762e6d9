/*
 * Renders one promo page of the carousel. `setup` binds an item's media, text and button specs,
 * computes the layout from the item's constraints and aspect ratio, and routes clicks to the
 * module handler. Text must be applied before `layoutBanner`, because the title's line count at
 * the computed width decides the vertical padding. `layoutBanner` runs the `PromoBannerLayout`
 * helpers in a fixed order: container size, vertical text placement, text guidelines, cta
 * guidelines, then cta bias. The `reapply`, `refresh` and `release` hooks forward to the media
 * view.
 */
package telteto

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.MediaCardBinding
import app.feed.events.ModuleEventHandler
import app.text2.applyButtonSpec
import app.text2.applyTextViewSpec
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getLineCountForWidth
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.TemplateV1UIConstraint
import kotlin.math.max
import spans.Recyclable

class PromoBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle), Recyclable, TelteToView.RefreshablePage {
    /**
     * Every child used below comes from this binding, and all layout helpers work on its
     * `rootWrapper`.
     */
    private val binding = MediaCardBinding.inflate(getLayoutInflater(), this)

    override fun reapply() {
        binding.media.reapply()
    }

    override fun refresh() {
        // `TelteToView` calls this when this page becomes the selected page, so media playback is
        // updated on each page change.
        binding.media.updatePlayback()
    }

    override fun release() {
        binding.media.release()
    }

    /**
     * The three flags come from the item's aspect ratio in `setup`. The title and disclaimer text
     * must already be set, because they are measured here.
     */
    private fun layoutBanner(
        layoutConstraints: TemplateV1UIConstraint,
        isLargeBanner: Boolean,
        isM1Banner: Boolean,
        isM2Banner: Boolean
    ) {
        PromoBannerLayout.applyDimensionSpec(
            rootView = binding.rootWrapper,
            containerDimensionSpec = layoutConstraints.containerDimensionSpec
        )
        val contentAlign = layoutConstraints.alignDirection
        // For example, `TOP_RIGHT` with a text width of 0.5 and a cta width of 0.6 gives 0.6. Left
        // and middle alignments use `textSectionWidth` even when the cta width is larger.
        val textSectionPercentageWidth = when (contentAlign) {
            // Right-aligned content uses the wider of the text and cta sections
            TemplateV1UIConstraint.ContentAlignment.TOP_RIGHT,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_RIGHT,
            TemplateV1UIConstraint.ContentAlignment.BOTTOM_RIGHT -> {
                max(
                    layoutConstraints.textSectionWidth,
                    layoutConstraints.ctaSectionWidth
                )
            }
            else -> {
                layoutConstraints.textSectionWidth
            }
        }
        // The screen width is scaled by the section fraction and truncated by toInt(). For example,
        // 100px * 0.6 gives 60.
        val maxTextWidth =
            (
                resources.displayMetrics.widthPixels *
                    textSectionPercentageWidth
                ).toInt()
        // The title is measured as if wrapped at `maxTextWidth`, so the result depends on the text
        // applied in `setup` and on the screen width.
        val isTitleBoundByTwoLines =
            binding.title.getLineCountForWidth(maxTextWidth) >= 2
        // This is true only when the title takes two or more lines and the disclaimer is
        // non-empty. A one-line title gives false even when a disclaimer exists.
        val hasDisclaimer =
            isTitleBoundByTwoLines && !binding.disclaimer.text.isNullOrEmpty()
        val textSectionVerticalPadding = when (contentAlign) {
            // Middle-aligned content gets vertical padding when the title wraps and there is a disclaimer
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_LEFT,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_MIDDLE,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_RIGHT -> {
                if (hasDisclaimer) {
                    rootView.getDimensionPixelSize(R.dimen.facemask_padding)
                } else {
                    0
                }
            }
            else -> 0
        }

        // Vertical placement comes first. The padding is a pixel size passed as a Float, and it is
        // 0 for top and bottom alignments.
        PromoBannerLayout.layoutTopContent(
            binding.rootWrapper,
            isLargeBanner,
            isM1Banner,
            isM2Banner,
            binding.topGuideline,
            binding.bottomGuideline,
            binding.title,
            contentAlign,
            layoutConstraints.textSectionHeight,
            textSectionVerticalPadding.toFloat()
        )

        // The same helper is called twice with one width fraction and one alignment. This call
        // places the text guidelines around the three text views, and the next places the cta
        // guidelines with no view list, so both sections line up.
        PromoBannerLayout.layoutPromoBanner(
            binding.rootWrapper,
            isLargeBanner,
            isM1Banner,
            isM2Banner,
            binding.startGuideline,
            binding.endGuideline,
            contentAlign,
            textSectionPercentageWidth,
            listOf(
                binding.title,
                binding.subtitle,
                binding.disclaimer
            )
        )

        PromoBannerLayout.layoutPromoBanner(
            binding.rootWrapper,
            isLargeBanner,
            isM1Banner,
            isM2Banner,
            binding.ctaStartGuideline,
            binding.ctaEndGuideline,
            contentAlign,
            textSectionPercentageWidth
        )

        // The cta button's horizontal position follows the content alignment.
        PromoBannerLayout.applyHorizontalBias(isLargeBanner, contentAlign, listOf(binding.cta))
    }

    fun setup(
        modulePosition: Int,
        item: TelteToItem.V1Item,
        interactionHandler: ModuleEventHandler,
        telteToMediaEventListener: PromoMediaListener?
    ) {
        // The aspect ratio is set before the layout pass, which reads the same ratio to classify
        // the banner.
        PromoBannerLayout.setContainerAspectRatio(binding.rootWrapper, item.aspectRatio)
        PromoBannerLayout.setupBackgroundMedia(
            modulePosition,
            binding.media,
            item.spec.backgroundMediaSpec,
            interactionHandler,
            telteToMediaEventListener
        )
        binding.title.applyTextViewSpec(item.spec.titleTextSpec)
        val isM1Banner = PromoBannerLayout.isM1BannerAspect(item.aspectRatio)
        val isM2Banner = PromoBannerLayout.isM2BannerAspect(item.aspectRatio)
        // M1 and M2 banners ellipsize the subtitle, while other banners apply the subtitle spec
        // without it.
        if (isM1Banner || isM2Banner) {
            binding.subtitle.applyTextViewSpec(item.spec.subtitleTextSpec, ellipsized = true)
        } else {
            binding.subtitle.applyTextViewSpec(item.spec.subtitleTextSpec)
        }
        binding.cta.applyButtonSpec(item.spec.ctaSpec)
        binding.disclaimer.applyTextViewSpec(item.spec.disclaimerTextSpec)

        layoutBanner(
            item.spec.layoutConstraints,
            PromoBannerLayout.isLargeBannerAspect(item.aspectRatio),
            isM1Banner,
            isM2Banner
        )

        // The whole page is clickable. Each `setup` call replaces the listener, which captures
        // that call's position and item.
        setOnClickListener {
            interactionHandler.onModuleClick(context, modulePosition, item)
        }
    }
}
