/*
 * Billing option row for pay-later installments. setup stores the fragment and its cart context,
 * builds the analytics extras shared by the impression and click events, logs an impression, and
 * makes a click open a pay-in-four sheet. updateSelection turns the row into a disabled notice
 * whenever the cart carries an unavailability message, and otherwise defers to the base class.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import app.analytics4.CheckoutTracking.CartCheckoutAction
import app.analytics4.CheckoutTracking.CartCheckoutModule
import app.text2.getThemeColor
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.InstallmentsSpec
import com.dorrenia.wish.api.model.PaymentMode

class BnplPaymentOptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : CartBillingItemBase(context, attrs, defStyle) {

    fun setup(
        spec: InstallmentsSpec,
        cartFragment: CartFragment,
    ) {
        // Without a cart context, setup returns before anything is stored or logged.
        val cartContext = cartFragment.cartContext ?: return
        this.cartContext = cartContext
        this.cartFragment = cartFragment
        showDivider = true
        impressionIndex = InstallmentIndex.SECOND.value
        // payment_type comes from the cart's effective payment mode; the other flags are fixed
        // strings.
        extraInfo =
            mapOf(
                "payment_type" to
                    PaymentMode.getPaymentModeFromPreference(this.cartContext.effectivePaymentMode).value.toString(),
                "option_index" to impressionIndex,
                "has_billing_saved" to true.toString(),
                "is_paylater" to true.toString(),
            )
        // Each setup call logs another impression.
        this.cartFragment.logCartEvent(
            CartCheckoutAction.IMPRESS_MODULE,
            CartCheckoutModule.BILLING_SECTION_MODULE,
            extraInfo,
        )

        binding.text2.text = spec.bnplTitle

        binding.radioButton.setVisible()

        // A new sheet is built and populated on every click.
        binding.item.setOnClickListener {
            PayInFourSection(context).apply {
                populate(cartFragment)
                show()
            }

            this.cartFragment.logCartEvent(
                CartCheckoutAction.CLICK_CHANGE_BILLING,
                CartCheckoutModule.BILLING_SECTION_MODULE,
                extraInfo
            )
        }
    }

    override fun updateSelection(selected: Boolean) {
        // The message's presence overrides the selected argument: the radio is unchecked and
        // disabled, the title is greyed and the item is hidden.
        if (cartContext.getCart()?.multipleBnplUnavailableMessage != null) {
            binding.text1.text = cartContext.getCart()?.multipleBnplUnavailableMessage
            binding.text1.setVisible()
            binding.radioButton.isChecked = false
            binding.radioButton.isEnabled = false
            binding.text2.setTextColor(getThemeColor(R.color.disabled))
            binding.item.setGone()
        } else {
            super.updateSelection(selected)
            binding.text1.setGone()
            binding.radioButton.isEnabled = true
            binding.text2.setTextColor(getThemeColor(R.color.primary))
        }
    }
}
