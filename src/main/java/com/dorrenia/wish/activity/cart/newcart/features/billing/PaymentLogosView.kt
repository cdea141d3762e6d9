/*
 * Shows a wrapping row of payment-method logos, optionally under a header. setup clears the flex
 * container, adds logos for each mode in order and shows the container. addPaymentLogo builds
 * fixed-size ImageViews and turns credit cards into four brand icons. Modes without a logo add
 * nothing, and duplicates add duplicate logos, so [CreditCard, PayPal] yields five icons. The
 * container's padding can be set per side, with a fallback to this view's own padding.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.address.CardBrandIcons
import app.binding.FlexboxTextBinding
import app.device.DisplayUtil
import session.UserSession
import app.text2.getDimensionFloat
import app.text2.getLayoutInflater
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.PaymentMode
import com.google.android.flexbox.FlexboxLayout

class PaymentLogosView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Built once; every setup call reuses the same container.
     */
    private val binding: FlexboxTextBinding = FlexboxTextBinding.inflate(getLayoutInflater(), this)

    init {
        orientation = VERTICAL
        binding.root.setBackgroundResource(R.color.transparent)
    }

    private fun addPaymentLogo(paymentMode: PaymentMode) {
        // Both sizes go through DisplayUtil.dpToPx and are truncated to Int.
        val iconWidth = DisplayUtil.dpToPx(getDimensionFloat(R.dimen.many_payments_icon_width)).toInt()
        val iconHeight = DisplayUtil.dpToPx(getDimensionFloat(R.dimen.many_payments_icon_height)).toInt()
        val icon = ImageView(context)

        val layoutParams = FlexboxLayout.LayoutParams(
            iconWidth,
            iconHeight
        ).apply {
            // setMargins takes pixels, so these margins are 30 px above and 15 px to the right at
            // any screen density.
            setMargins(0, 30, 15, 0)
        }

        icon.layoutParams = layoutParams

        icon.scaleType = ImageView.ScaleType.FIT_XY

        when (paymentMode) {
            PaymentMode.CreditCard -> {
                // Each brand goes through brandToString and back through brandFromString before
                // the icon lookup, and each icon gets the same size and margins as a single logo.
                val cardBrands = listOf(
                    CardBrandIcons.brandToString(CardBrandIcons.CardBrand.Visa),
                    CardBrandIcons.brandToString(CardBrandIcons.CardBrand.MasterCard),
                    CardBrandIcons.brandToString(CardBrandIcons.CardBrand.Discover),
                    CardBrandIcons.brandToString(CardBrandIcons.CardBrand.Amex)
                )

                // Each card brand gets its own icon instead of the single one
                cardBrands.forEach { brand ->
                    val icon =
                        ImageView(
                            context
                        ).apply {
                            val layoutParams = FlexboxLayout.LayoutParams(
                                iconWidth,
                                iconHeight
                            ).apply {
                                setMargins(0, 30, 15, 0)
                            }

                            this.layoutParams = layoutParams
                            setImageResource(CardBrandIcons.getBrandIcon(CardBrandIcons.brandFromString(brand)))
                            scaleType = ImageView.ScaleType.FIT_XY
                        }
                    binding.tagContainer.addView(icon)
                }
                // Returns so the icon built above is never added for credit cards.
                return
            }

            PaymentMode.PayPal -> icon.setImageResource(R.drawable.paypal_logo_large)
            PaymentMode.GoogleWallet -> icon.setImageResource(R.drawable.ic_google_pay_icon)

            PaymentMode.Boleto -> {
                icon.setImageResource(R.drawable.boleto_logo)
            }
            PaymentMode.Klarna -> {
                icon.setImageResource(R.drawable.klarna_icon)
            }

            PaymentMode.KlarnaPayInFour -> {
                icon.setImageResource(R.drawable.klarna_pay_in_four_icon)
            }
            PaymentMode.Oxxo -> {
                icon.setImageResource(R.drawable.oxxo_logo)
            }
            PaymentMode.Ideal -> {
                icon.setImageResource(R.drawable.ideal_logo)
            }
            PaymentMode.Afterpay -> {
                // A null profile or country compares unequal, so only a US country code, in any
                // letter case, gets the dark logo.
                val userCountry = UserSession.getInstance().getProfileData().getValue()?.countryCode
                if (userCountry.equals("US", true)) {
                    icon.setImageResource(R.drawable.afterpay_logo_dark)
                } else {
                    icon.setImageResource(R.drawable.afterpay_logo)
                }
            }
            PaymentMode.Clearpay -> {
                icon.setImageResource(R.drawable.clearpay_bnpl_icon)
            }
            PaymentMode.Venmo -> {
                icon.setImageResource(R.drawable.venmo_logo_large)
            }
            PaymentMode.Cashapp -> {
                icon.setImageResource(R.drawable.ic_cash_app_icon)
            }
            PaymentMode.Pix -> {
                icon.setImageResource(R.drawable.pix_logo)
            }
            else -> return
        }

        // Reached only by modes that set a single image; unlisted modes returned from the else
        // branch without adding a view.
        binding.tagContainer.addView(icon)
    }

    /**
     * Each null side falls back to this view's own padding, not the container's; for example
     * (null, 8, null, null) sets the top to 8 and copies this view's start, end and bottom
     * padding.
     */
    fun setPaymentLogosSectionPadding(left: Int?, top: Int?, right: Int?, bottom: Int?) {
        binding.tagContainer.setPadding(
            left ?: paddingStart,
            top ?: paddingTop,
            right ?: paddingEnd,
            bottom ?: paddingBottom
        )
    }

    fun setup(paymentModes: List<PaymentMode>, showHeader: Boolean = false) {
        // Clearing first makes repeated setup calls replace the logos rather than append to them.
        binding.tagContainer.removeAllViews()

        paymentModes.forEach(::addPaymentLogo)
        binding.tagContainer.setVisible()

        if (showHeader) {
            binding.titleLabel.setVisible()
        } else {
            binding.titleLabel.setGone()
        }
    }
}
