/*
 * Header card for a coupon tied to switching payment method. Calling setup with null hides the
 * view. Otherwise setup stores the spec, which the private bind helpers and the impression logger
 * read, so they must run only after the spec is assigned. It then binds the title, shows or hides
 * the image by imageUrl, and builds a subtitle with the coupon code highlighted. The impression is
 * logged once per view instance.
 */
package com.dorrenia.wish.activity.cart.offer

import analytics.EventLogger
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.SwitchPaymentMethodCouponHeaderSpec
import com.dorrenia.wish.api.model.WishTextViewSpec
import app.binding.CardItemBinding3
import app.text2.applyTextViewSpec
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible

class SwitchPaymentMethodCouponHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: CardItemBinding3 = CardItemBinding3.inflate(
        getLayoutInflater(),
        this
    )

    /**
     * Reading this before setup has received a non-null spec throws
     * UninitializedPropertyAccessException.
     */
    lateinit var spec: SwitchPaymentMethodCouponHeaderSpec
    /**
     * Set true after the first impression and never reset here, so later setup calls with a
     * different spec log nothing.
     */
    var alreadyLogged = false

    /**
     * The prefix is the subtitle plus two spaces, and the three spans (color, bold, 1.1x size)
     * cover only the coupon. For example, "Pay with card" and "SAVE10" give "Pay with card
     * SAVE10" with spans over indices 15 to 21. EXCLUSIVE_EXCLUSIVE keeps text inserted at either
     * edge unstyled.
     */
    private fun buildCouponText(subTitle: String, couponString: String): SpannableString {
        val prefix = "$subTitle  "
        val spannableString = SpannableString(prefix + couponString)
        val couponStart = prefix.length
        val couponEnd = couponStart + couponString.length
        spannableString.setSpan(
            ForegroundColorSpan(getThemeColor(R.color.state_b)),
            couponStart,
            couponEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            StyleSpan(Typeface.BOLD),
            couponStart,
            couponEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RelativeSizeSpan(1.1f),
            couponStart,
            couponEnd,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return spannableString
    }

    private fun logImpressionOnce() {
        if (!alreadyLogged) {
            EventLogger
                .TrackingEvent
                .IMPRESSION_SWITCH_PAYMENT_COUPON_BANNER
                .sendWithExtras(
                    mapOf(
                        "promo_code" to (spec.promoCode ?: ""),
                        "switch_to_payment_mode" to spec.switchToPaymentMode.toString()
                    )
                )
            alreadyLogged = true
        }
    }

    private fun bindSubtitle() {
        // With no subtitle spec the subtitle view is left as it was, not hidden.
        if (spec.subtitle == null) return
        WishTextViewSpec.applyTextViewSpec(binding.subtitle, spec.subtitle)
        if (spec.couponText != null) {
            // The subtitle text is read back with toString, which drops any spans the text spec
            // applied, and is replaced by the plain text with the coupon spans.
            binding.subtitle.text = buildCouponText(
                binding.subtitle.text.toString(),
                spec.couponText!!
            )
        }
    }

    private fun bindImage() {
        if (spec.imageUrl != null) {
            binding.imageView.setImageUrl(spec.imageUrl)
            binding.imageView.setVisible()
        } else {
            binding.imageView.setGone()
        }
    }

    /**
     * Order matters: spec must be assigned before bindImage, bindSubtitle and logImpressionOnce,
     * which all read it.
     */
    fun setup(spec: SwitchPaymentMethodCouponHeaderSpec?) {
        if (spec == null) {
            setGone()
            return
        }
        setVisible()
        this.spec = spec
        setBackgroundColor(getThemeColor(R.color.primary_badging_background_color))
        binding.title.applyTextViewSpec(spec.title)
        bindImage()
        bindSubtitle()

        logImpressionOnce()
    }
}
