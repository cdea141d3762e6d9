/*
 * Renders a coupon banner from a WishCouponSpec: bindCouponSpec fills the binding's text views,
 * icon, inner coupon chip and action button, then applies the spec's outer dimensions. The
 * isFromATC flag decides what couponPrefix, ratingText and titleText show or whether they are
 * hidden. The banner and its chip both take backgrounds from createBackgroundDrawable, differing
 * only in spec fields and dash sizes. Taps log through EventLogger and open deeplinks, and only
 * the action button also calls the dismiss callback.
 */
package com.dorrenia.wish.business.incentives.wishcoupon

import analytics.EventLogger
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.ProductCardBinding5
import app.device.DisplayUtil
import app.text2.applyDimensionMargins
import app.text2.applyDimensionPadding
import app.text2.applyRectMargins
import app.text2.applyRectPadding
import app.text2.applyButtonSpec
import app.text2.bindTextView
import app.text2.getDimensionFloat
import app.text2.getLayoutInflater
import app.text2.openDeeplink
import app.text2.setGone
import app.text2.setMarginsNullable
import app.text2.setVisible
import app.text2.toTextViewState
import app.text2.updateLayoutParams
import app.ui.extensions.toIntOrDefault
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishCouponSpec
import com.dorrenia.wish.api.model.WishDimensionSpec
import com.dorrenia.wish.api.model.WishRectangularPropSpec
import com.dorrenia.wish.ui.image.StaticNetworkImageView

class WishCouponBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = ProductCardBinding5.inflate(getLayoutInflater(), this)

    /**
     * Returns null when wishCouponSpec or its dimensionSpec is null; otherwise returns what
     * applyDimensionPadding gives, as that let block is the run block's last expression.
     */
    fun bindCouponSpec(
        wishCouponSpec: WishCouponSpec?,
        isFromATC: Boolean,
        dismissCallback: (() -> Unit)?
    ): WishDimensionSpec? {
        return wishCouponSpec?.run {
            binding.title.bindTextView(titleSpec?.toTextViewState())
            // From ATC, couponPrefix shows couponPrefixSpec and ratingText shows subtitleSpec only
            // when present. Otherwise subtitleSpec moves to couponPrefix, ratingText and the
            // button are hidden, and two container margins are set.
            if (isFromATC) {
                binding.couponPrefix.bindTextView(couponPrefixSpec?.toTextViewState())
                subtitleSpec?.let {
                    binding.ratingText.bindTextView(
                        it.toTextViewState()
                    )
                }
                binding.titleText.setVisible()
            } else {
                // The 8 and 16 are dp converted to pixels, e.g. 16 and 32 px at density 2; the
                // other two sides are set to 0.
                binding.container.setMarginsNullable(
                    0,
                    DisplayUtil.dpToPx(8f).toInt(),
                    DisplayUtil.dpToPx(16f).toInt(),
                    0
                )
                binding.couponPrefix.bindTextView(subtitleSpec?.toTextViewState())
                binding.ratingText.setGone()
                binding.titleText.setGone()
            }
            background = createBackgroundDrawable(
                backgroundColor = backgroundColor,
                cornerRadius = cornerRadius,
                borderColor = borderColor,
                borderWidth = borderWidth,
                shouldShowDashedBorder = shouldShowDashedBorder,
                dashWidth = getDimensionFloat(R.dimen.product_card_coupon_dash_width),
                dashGap = getDimensionFloat(R.dimen.product_card_coupon_dash_gap)
            )
            // Hidden first so a rebind with no icon URL leaves no earlier icon showing;
            // bindIconImage makes it visible again.
            binding.iconImageStart.setGone()
            iconSpec?.let { icon ->
                icon.iconImageUrl?.let {
                    binding.iconImageStart.bindIconImage(it, icon.iconDimensionSpec)
                }
            }
            impressionEventId?.let {
                EventLogger.trackEvent(it.toInt())
            }

            couponSpec?.let { spec ->
                binding.subtitleText.apply {
                    bindTextView(spec.titleSpec?.toTextViewState())
                    // Each tap logs clickEventId when present, then opens the deeplink when
                    // present; this chip never calls dismissCallback.
                    setOnClickListener {
                        spec.clickEventId?.also { eventId ->
                            EventLogger.trackEvent(eventId.toInt())
                        }
                        spec.deeplink?.also { deeplink ->
                            openDeeplink(deeplink)
                        }
                    }
                    background = createBackgroundDrawable(
                        backgroundColor = spec.backgroundColor,
                        cornerRadius = spec.cornerRadius,
                        borderColor = spec.borderColor,
                        borderWidth = spec.borderWidth,
                        shouldShowDashedBorder = spec.shouldShowDashedBorder,
                        dashWidth = getDimensionFloat(R.dimen.dimen_4),
                        dashGap = getDimensionFloat(R.dimen.dimen_4)
                    )
                }
            }
            actionButtonSpec?.let { spec ->
                binding.titleText.apply {
                    applyButtonSpec(spec)
                    // On tap it logs, opens the deeplink if any, then dismisses; the dismiss runs
                    // even without a deeplink.
                    setOnClickListener {
                        EventLogger.trackEvent(spec.clickEventId)
                        spec.deeplink?.also { deeplink ->
                            openDeeplink(deeplink)
                        }
                        dismissCallback?.invoke()
                    }
                }
            }

            dimensionSpec?.let {
                applyDimensionMargins(it)
                applyDimensionPadding(it)
            }
        }
    }

    private fun createBackgroundDrawable(
        backgroundColor: String?,
        cornerRadius: Int?,
        borderColor: String?,
        borderWidth: Int?,
        shouldShowDashedBorder: Boolean?,
        dashWidth: Float,
        dashGap: Float
    ): GradientDrawable {
        // Colours go through toIntOrDefault with white fill and grey border as the defaults.
        val bgColor = backgroundColor.toIntOrDefault(Color.WHITE)
        val bdColor = borderColor.toIntOrDefault(Color.GRAY)
        // Radius is in dp and converted (null gives 8 dp, 16 px at density 2), but the width goes
        // to setStroke unconverted, so null gives a 4 px stroke.
        val bdRadius = cornerRadius ?: 8
        val bdWidth = borderWidth ?: 4

        return GradientDrawable().apply {
            this.cornerRadius = DisplayUtil.dpToPx(bdRadius.toFloat())
            setColor(bgColor)
            // Only an explicit true draws dashes; null or false gives a solid stroke.
            if (shouldShowDashedBorder == true) {
                setStroke(bdWidth, bdColor, dashWidth, dashGap)
            } else {
                setStroke(bdWidth, bdColor)
            }
        }
    }

    private fun StaticNetworkImageView.bindIconImage(
        imageUrl: String,
        iconDimensionSpec: WishRectangularPropSpec?
    ) {
        loadImage(imageUrl)
        applyLayoutSpec(iconDimensionSpec)
        applyRectPadding(iconDimensionSpec)
        setVisible()
    }

    /**
     * A null spec leaves the view untouched; a null height or width keeps the current value, so a
     * spec with only a height changes just the height.
     */
    private fun View.applyLayoutSpec(layoutSpec: WishRectangularPropSpec?) {
        layoutSpec?.let {
            updateLayoutParams {
                height = layoutSpec.height ?: height
                width = layoutSpec.width ?: width
            }
            // Posted, so the margins are applied on a later pass of the view's message queue,
            // after the layout-param update above.
            post { applyRectMargins(layoutSpec) }
        }
    }

    companion object
}
