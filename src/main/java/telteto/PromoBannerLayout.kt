/*
 * Positions the content area of a promo banner inside a ConstraintLayout and connects its
 * background media. Callers first classify the banner with the is...Aspect checks. They then pass
 * those flags to layoutPromoBanner and layoutTopContent, which pick padding and size dimens for
 * the banner kind, turn them into fractions and set the start/end and top/bottom guidelines.
 * applyHorizontalBias and setContainerAspectRatio edit layout params directly, and
 * setupBackgroundMedia attaches a MediaListener for the media view's callbacks. The object keeps
 * no fields, so every method works only on the views passed in.
 */
package telteto

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.feed.events.ModuleEventHandler
import app.media2.MediaCallback
import app.text2.applyDimensionMargins
import app.text2.applyDimensionPadding
import app.text2.getDimensionPixelSize
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.NetworkMediaSpec
import com.dorrenia.wish.api.model.TemplateV1UIConstraint
import com.dorrenia.wish.api.model.WishDimensionSpec
import com.dorrenia.wish.ui.networkmedia.NetworkMediaView
import crashreporting.CrashReporter

object PromoBannerLayout {

    /**
     * Bridges media callbacks to the feed: the ready callback goes to the handler's onMediaClick
     * with this module's position, a finished load notifies the optional promo listener, and
     * errors go to crash reporting.
     */
    class MediaListener(
        private val promoMediaEventListener: PromoMediaListener?,
        private val interactionHandler: ModuleEventHandler,
        private val modulePosition: Int,
    ) : MediaCallback {

        override fun onMediaReady(context: Context, media: NetworkMediaSpec) {
            interactionHandler.onMediaClick(context, modulePosition, media)
        }

        override fun onMediaLoaded(media: NetworkMediaSpec) {
            promoMediaEventListener?.onMediaEvent()
        }

        override fun onMediaError(error: Throwable) {
            // Only the throwable's message is appended; the original is not attached as the cause,
            // and a null message appends the text "null".
            val exception = Exception("Failed to load Lottie Animation from url in top promo banner "
                    + error.message)
            CrashReporter.recordException(exception)
        }
    }

    fun isLargeBannerAspect(
        aspectRatio: Double,
    ): Boolean {
        // Exact Double equality: only a ratio that is exactly 2.076 counts, so a computed
        // 2.0760001 does not.
        return aspectRatio == 2.076
    }

    fun isM2BannerAspect(
        aspectRatio: Double,
    ): Boolean {
        // Unlike the other two checks this is a threshold, so 1.013 passes both this and
        // isM1BannerAspect; the layout methods test M1 first, so M1 wins when both flags are set.
        return aspectRatio <= 1.135
    }

    fun isM1BannerAspect(
        aspectRatio: Double,
    ): Boolean {
        return aspectRatio == 1.013
    }

    fun setContainerAspectRatio(
        container: ConstraintLayout,
        aspectRatio: Double,
    ) {
        container.apply {
            val containerLayoutParams = layoutParams as ConstraintLayout.LayoutParams
            // Builds a ConstraintLayout ratio string, for example "1.5:1" for 1.5; the container
            // must already hold ConstraintLayout.LayoutParams or the cast throws.
            containerLayoutParams.dimensionRatio = "${aspectRatio}:1"
            // Reassigning the params makes the view request a new layout, which applies the ratio.
            layoutParams = containerLayoutParams
        }
    }

    fun applyHorizontalBias(
        isLargeBanner: Boolean,
        alignment: TemplateV1UIConstraint.ContentAlignment,
        views: List<View>,
    ) {
        // Middle alignments center the views. Right alignments push them to the end except on
        // large banners, which stay at the start. Left alignments fall to the else branch and get
        // 0.
        val horizontalBias = when (alignment) {
            TemplateV1UIConstraint.ContentAlignment.TOP_MIDDLE,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_MIDDLE,
            TemplateV1UIConstraint.ContentAlignment.BOTTOM_MIDDLE,
            -> 0.5f
            TemplateV1UIConstraint.ContentAlignment.TOP_RIGHT,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_RIGHT,
            TemplateV1UIConstraint.ContentAlignment.BOTTOM_RIGHT,
            -> {
                if (isLargeBanner) {
                    0f
                } else {
                    1f
                }
            }
            else -> 0f
        }

        // Every view must be a ConstraintLayout child; its params are changed and set again so the
        // bias takes effect.
        views.forEach { view ->
            val viewParams = view.layoutParams as ConstraintLayout.LayoutParams
            viewParams.horizontalBias = horizontalBias
            view.layoutParams = viewParams
        }
    }

    /**
     * Padding is chosen with M1 before M2, then large before the remaining kind. Width has only
     * three cases, so large and other banners share the m3 width. Fractions of that width place
     * the guidelines.
     */
    fun layoutPromoBanner(
        rootView: ViewGroup,
        isLargeBanner: Boolean,
        isM1Banner: Boolean,
        isM2Banner: Boolean,
        startGuideline: Guideline,
        endGuideline: Guideline,
        alignment: TemplateV1UIConstraint.ContentAlignment,
        contentWidthPercent: Double,
        textList: List<TextView> = emptyList(),
    ) {
        val contentPaddingLeft = if (isM1Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m1_content_padding_left)
        } else if (isM2Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m2_content_padding_left)
        } else {
            if (isLargeBanner) {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_2025_content_padding_left)
            } else {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_large_content_padding_left)
            }
        }
        val contentPaddingRight = if (isM1Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m1_content_padding_right)
        } else if (isM2Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m2_content_padding_right)
        } else {
            if (isLargeBanner) {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_2025_content_padding_right)
            } else {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_large_content_padding_right)
            }
        }
        val width = if (isM1Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m1_banner_width)
        } else if (isM2Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m2_banner_width)
        } else {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m3_banner_width)
        }
        // Example: 24px left padding on a 320px width gives a start fraction of 0.075.
        var startPercent = contentPaddingLeft / width.toFloat()
        val endPaddingPercent = contentPaddingRight / width.toFloat()
        // Left alignments keep this default gravity and the padding-based start.
        var gravity = Gravity.START

        when (alignment) {
            TemplateV1UIConstraint.ContentAlignment.TOP_LEFT,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_LEFT,
            TemplateV1UIConstraint.ContentAlignment.BOTTOM_LEFT,
            -> {
                gravity = Gravity.START
            }
            TemplateV1UIConstraint.ContentAlignment.TOP_MIDDLE,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_MIDDLE,
            TemplateV1UIConstraint.ContentAlignment.BOTTOM_MIDDLE,
            -> {
                gravity = Gravity.CENTER_HORIZONTAL
                // Centering ignores the left padding: width 0.6 gives start 0.2 and end 0.8.
                startPercent = ((1 - contentWidthPercent) / 2).toFloat()
            }
            TemplateV1UIConstraint.ContentAlignment.TOP_RIGHT,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_RIGHT,
            TemplateV1UIConstraint.ContentAlignment.BOTTOM_RIGHT,
            -> {
                // Large banners keep start gravity for right alignment, which matches the 0 bias
                // applyHorizontalBias gives them.
                if (isLargeBanner) {
                    gravity = Gravity.START
                } else {
                    gravity = Gravity.END
                }
                // Keeps the end guideline endPaddingPercent from the right edge: width 0.6 and
                // endPaddingPercent 0.05 give start 0.35 and end 0.95.
                startPercent = (1 - contentWidthPercent - endPaddingPercent).toFloat()
            }
        }

        // The end is always start plus the content width: start 0.075 and width 0.8 give end
        // 0.875.
        val endPercent = contentWidthPercent.toFloat() + startPercent

        startGuideline.setGuidelinePercent(startPercent)
        endGuideline.setGuidelinePercent(endPercent)

        // With the default empty list, only the guidelines change.
        textList.forEach { textView ->
            textView.gravity = gravity
        }
    }

    fun setupBackgroundMedia(
        modulePosition: Int,
        mediaView: NetworkMediaView,
        backgroundMediaSpec: NetworkMediaSpec,
        interactionHandler: ModuleEventHandler,
        telteToMediaEventListener: PromoMediaListener?,
    ) {
        // setRepeatCount returns the view, so the chain calls setup on that same view with the
        // spec and a listener that carries this module's position.
        mediaView
            .setRepeatCount(0)
            .setup(
                backgroundMediaSpec,
                MediaListener(
                    promoMediaEventListener = telteToMediaEventListener,
                    interactionHandler = interactionHandler,
                    modulePosition = modulePosition,
                ),
            )
    }

    fun applyDimensionSpec(
        rootView: ViewGroup,
        containerDimensionSpec: WishDimensionSpec?,
    ): WishDimensionSpec? {
        // A var is used because the value is set inside the apply lambda.
        var paddingSpec: WishDimensionSpec? = null
        containerDimensionSpec?.apply {
            rootView.applyDimensionPadding(this)
            // Padding is applied before margins, and the result of applyDimensionMargins is what
            // the caller gets back.
            paddingSpec = rootView.applyDimensionMargins(this)
        }
        // Null whenever no spec was given.
        return paddingSpec
    }

    /**
     * Sets the top and bottom guidelines around the content band and the top view's vertical bias.
     * Padding follows the same precedence as layoutPromoBanner, but here large banners also get
     * their own height dimen.
     */
    fun layoutTopContent(
        rootView: ViewGroup,
        isLargeBanner: Boolean,
        isM1Banner: Boolean,
        isM2Banner: Boolean,
        topGuideline: Guideline,
        bottomGuideline: Guideline,
        topView: View,
        alignment: TemplateV1UIConstraint.ContentAlignment,
        contentHeightPercent: Double,
        topGuidelineOffset: Float = 0f,
    ) {
        val contentPaddingTop = if (isM1Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m1_content_padding_top)
        } else if (isM2Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m2_content_padding_top)
        } else {
            if (isLargeBanner) {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_2025_content_padding_top)
            } else {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_large_content_padding_top)
            }
        }
        val contentPaddingBottom = if (isM1Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m1_content_padding_bottom)
        } else if (isM2Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m2_content_padding_bottom)
        } else {
            if (isLargeBanner) {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_2025_content_padding_bottom)
            } else {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_large_content_padding_bottom)
            }
        }
        val height = if (isM1Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m1_banner_height)
        } else if (isM2Banner) {
            rootView.getDimensionPixelSize(R.dimen.promo_carousel_m2_banner_height)
        } else {
            if (isLargeBanner) {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_2025_banner_height)
            } else {
                rootView.getDimensionPixelSize(R.dimen.promo_carousel_large_banner_height)
            }
        }
        var topPercent = contentPaddingTop / height.toFloat()
        val bottomPaddingPercent = contentPaddingBottom / height.toFloat()
        // Despite its name, this value is written to the top view's verticalBias; top alignments
        // and M1/M2 banners leave it at 0.
        var horizontalBias = 0f

        when (alignment) {
            TemplateV1UIConstraint.ContentAlignment.TOP_LEFT,
            TemplateV1UIConstraint.ContentAlignment.TOP_MIDDLE,
            TemplateV1UIConstraint.ContentAlignment.TOP_RIGHT,
            -> {
                // On M1 and M2 banners, every alignment keeps the padding-based top fraction and a
                // bias of 0.
                if (!isM1Banner && !isM2Banner) {
                    horizontalBias = 0f
                }
            }
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_LEFT,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_MIDDLE,
            TemplateV1UIConstraint.ContentAlignment.MIDDLE_RIGHT,
            -> {
                if (!isM1Banner && !isM2Banner) {
                    // Middle rows center the band vertically: height 0.6 gives top 0.2 and bottom
                    // 0.8.
                    topPercent = ((1 - contentHeightPercent) / 2).toFloat()
                    horizontalBias = 0.5f
                }
            }
            TemplateV1UIConstraint.ContentAlignment.BOTTOM_LEFT,
            TemplateV1UIConstraint.ContentAlignment.BOTTOM_MIDDLE,
            TemplateV1UIConstraint.ContentAlignment.BOTTOM_RIGHT,
            -> {
                if (!isM1Banner && !isM2Banner) {
                    // Bottom rows keep bottomPaddingPercent below the band: height 0.5 and
                    // bottomPaddingPercent 0.1 give top 0.4 and bottom 0.9.
                    topPercent = (1 - contentHeightPercent - bottomPaddingPercent).toFloat()
                    // A bias of 1 pins the top view to the bottom of its constraints.
                    horizontalBias = 1f
                }
            }
        }

        val bottomPercent = contentHeightPercent.toFloat() + topPercent

        // The offset is in pixels, so it is divided by the banner height: 16 with a height of 200
        // raises only the top guideline by 0.08, which makes the band taller.
        topGuideline.setGuidelinePercent(topPercent - (topGuidelineOffset / height))
        bottomGuideline.setGuidelinePercent(bottomPercent)

        // topView must be a ConstraintLayout child; its params are set again so the bias is
        // applied.
        val layoutParams = topView.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.verticalBias = horizontalBias
        topView.layoutParams = layoutParams

        (topView.layoutParams as ConstraintLayout.LayoutParams).apply {

        }
    }
}
