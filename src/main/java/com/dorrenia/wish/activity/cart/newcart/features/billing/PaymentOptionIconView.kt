/*
 * Shows a single payment method either as an icon or, for a few modes, as a text label. setup
 * first resets to icon visible and label hidden, and tags the icon with the mode's name. It then
 * sets a drawable chosen by mode and, for credit cards and Afterpay, by the user's country. Modes
 * that use a label swap the visibility through setTabText.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.core.view.isVisible
import app.binding.RelativeImageTextBinding
import session.UserSession
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.getStringRes
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.PaymentMode

class PaymentOptionIconView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RelativeLayout(context, attrs, defStyle) {

    private val binding: RelativeImageTextBinding =
        RelativeImageTextBinding.inflate(getLayoutInflater(), this, true)

    /**
     * Hides the icon that setup has just made visible, so a label mode shows text only.
     */
    private fun setTabText(tabText: String) {
        binding.label.apply {
            text = tabText
            isVisible = true
        }

        binding.icon.isVisible = false
    }

    fun setup(paymentMode: PaymentMode) {
        // Resetting both views lets the same view be set up again with a different mode.
        binding.icon.isVisible = true
        binding.label.isVisible = false

        // The enum's name, not a localized string, becomes the icon's content description.
        binding.icon.contentDescription = paymentMode.name

        // Modes not listed leave the icon visible and set no image in this call.
        when (paymentMode) {
            PaymentMode.CreditCard -> {
                binding.icon.run {
                    // Changes the height of the existing layout params in place to the credit-card
                    // dimension.
                    layoutParams.height = getDimensionPixelSize(R.dimen.new_cart_credit_card_size)
                    val userCountry = UserSession.getInstance().getProfileData().getValue()?.countryCode
                    // Only an exact uppercase IT gets the Italian card icon; null and every other
                    // country get the generic one.
                    when (userCountry) {
                        "IT" -> {
                            setImageResource(R.drawable.italy_card_icon)
                        }
                        else -> {
                            setImageResource(R.drawable.card_icon)
                        }
                    }
                }
            }
            PaymentMode.PayPal -> binding.icon.setImageResource(R.drawable.paypal_logo_large)
            PaymentMode.Cashapp -> binding.icon.setImageResource(R.drawable.ic_cash_app_icon)
            PaymentMode.GoogleWallet -> binding.icon.setImageResource(R.drawable.google_pay_icon)
            PaymentMode.Boleto -> binding.icon.setImageResource(R.drawable.boleto_tag)
            PaymentMode.Klarna -> binding.icon.setImageResource(R.drawable.klarna_icon)
            PaymentMode.Oxxo -> binding.icon.setImageResource(R.drawable.oxxo_logo)
            PaymentMode.Ideal -> binding.icon.setImageResource(R.drawable.ideal_logo)
            PaymentMode.KlarnaPayInFour -> {
                binding.icon.setImageResource(R.drawable.klarna_pay_in_four_icon)
            }
            PaymentMode.Afterpay -> {
                // Unlike the IT check, this comparison ignores case; a null country gets the
                // regular logo.
                val userCountry = UserSession.getInstance().getProfileData().getValue()?.countryCode
                if (userCountry.equals("US", true)) {
                    binding.icon.setImageResource(R.drawable.afterpay_logo_dark)
                } else {
                    binding.icon.setImageResource(R.drawable.afterpay_logo)
                }
            }
            PaymentMode.Clearpay -> binding.icon.setImageResource(R.drawable.clearpay_bnpl_icon)
            PaymentMode.Venmo -> binding.icon.setImageResource(R.drawable.venmo_logo_large)
            PaymentMode.Pix -> binding.icon.setImageResource(R.drawable.pix_logo)
            // These three modes show a localized label instead of an image.
            PaymentMode.CommerceLoan -> setTabText(this.getStringRes(R.string.wish_loans))
            PaymentMode.AdyenBanking -> setTabText(this.getStringRes(R.string.direct_debit))
            PaymentMode.AchBankTransfer -> setTabText(this.getStringRes(R.string.ach_bank_transfer))
            else -> {}
        }
    }
}
