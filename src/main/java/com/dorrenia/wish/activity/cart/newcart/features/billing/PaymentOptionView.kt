/*
 * Shows the pay-in-full row of the cart billing section and opens the alternative payment picker
 * when it is tapped. setup binds the fragment and the cart context held by CartBillingItemBase,
 * logs an impression with the first installment index, and fills the title and the radio
 * visibility from the PayFullSpec. setSelectedState later switches the title between the cart's
 * pay-full title and a generic prompt, depending on the radio state.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.PayFullSpec
import com.dorrenia.wish.api.model.PaymentMode
import app.text2.setVisible
import app.analytics4.CheckoutTracking.CartCheckoutAction
import app.analytics4.CheckoutTracking.CartCheckoutModule

class PaymentOptionView
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CartBillingItemBase(context, attrs, defStyle) {
        fun setup(
            spec: PayFullSpec,
            cartFragment: CartFragment,
            showRadioButton: Boolean,
            showDivider: Boolean,
        ) {
            // Returns before any binding, logging or listener setup when the fragment has no cart
            // context.
            this.cartContext = cartFragment.cartContext ?: return
            this.cartFragment = cartFragment

            this.showDivider = showDivider

            // The pay-full option is reported to analytics with the first installment index as its
            // option index.
            this.impressionIndex = InstallmentIndex.FIRST.value
            this.extraInfo =
                mapOf(
                    "payment_type" to
                        PaymentMode
                            .getPaymentModeFromPreference(cartContext.effectivePaymentMode)
                            .value
                            .toString(),
                    "option_index" to this.impressionIndex,
                    "has_billing_saved" to "true",
                    "is_paylater" to "false",
                )

            this.cartFragment.logCheckoutEvent(
                CartCheckoutAction.IMPRESS_MODULE,
                CartCheckoutModule.BILLING_SECTION_MODULE,
                extraInfo,
            )

            this@PaymentOptionView.binding.text1.text = spec.title
            this@PaymentOptionView.binding.text1.setVisible(spec.title != null)
            this@PaymentOptionView.binding.radioButton.setVisible(showRadioButton)

            this.binding.item.setOnClickListener {
                // Each tap builds a new AltPaymentSection populated from the fragment and shows
                // it, then logs the spec's own click event and a change-billing checkout event.
                AltPaymentSection(this.context).apply {
                    populate(cartFragment)
                    show()
                }
                EventLogger.logEvent(spec.clickPayFullOptions)
                this.cartFragment.logCheckoutEvent(
                    CartCheckoutAction.CLICK_CHANGE_BILLING,
                    CartCheckoutModule.BILLING_SECTION_MODULE,
                    extraInfo,
                )
            }
        }

        override fun setSelectedState(selected: Boolean) {
            binding.also { binding ->
                super.setSelectedState(selected)
                // Read after super.setSelectedState, so the title follows the radio state the
                // superclass leaves; when checked, a null anywhere in the cart's installments and
                // pay-full chain sets the text to null.
                if (binding.radioButton.isChecked) {
                    this.cartContext.cart
                        ?.installmentsSpec
                        ?.payFullSpec
                        ?.title
                        .also { binding.text1.text = it }
                } else {
                    binding.text1.setText(R.string.paywall_select_payments_title)
                }
            }
        }
    }
