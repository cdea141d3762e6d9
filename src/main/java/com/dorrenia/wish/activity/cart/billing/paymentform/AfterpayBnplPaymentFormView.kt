/*
 * A payment form for Afterpay or Clearpay pay-in-four that takes no input, so it always reports
 * ready and valid. setupView adds a pay-in-four installments breakdown when the cart has an
 * Afterpay installments spec and the connector is a CartBillingUiConnector with a cart fragment.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.billing.AfterpayInstallmentsStructure
import com.dorrenia.wish.activity.cart.billing.CartBillingUiConnector

import app.text2.getDimensionPixelSize

class AfterpayBnplPaymentFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PaymentFormView(context, attrs, defStyleAttr) {
    override fun getPaymentModeName(): String {
        // The name depends on the cart's shouldUseClearPay(). A null result, such as when there is
        // no connector or no cart, falls through to AFTERPAY_PAY_IN_FOUR.
        return when (uiConnector?.cartContext?.cart?.shouldUseClearPay()) {
            true -> "CLEARPAY_PAY_IN_FOUR"
            else -> "AFTERPAY_PAY_IN_FOUR"
        }
    }

    override fun validateParameters(parameters: Bundle): Boolean {
        // There are no fields, so nothing is added to parameters and validation cannot fail.
        return true
    }

    override fun isReady(): Boolean {
        return true
    }

    override fun setupView() {
        val paddingLarge = getDimensionPixelSize(R.dimen.spacing_xl)
        setPadding(paddingLarge, paddingLarge, paddingLarge, paddingLarge)

        val cartItemsView = uiConnector
        val cart = cartItemsView?.let { connector ->
            connector
                .cartContext?.cart
        }
        val spec = cart?.installmentsSpec
        val afterpaySpec = when {
            // Any missing link in the chain yields null, and then no installments view is added.
            cartItemsView == null || cart == null || spec == null -> null
            else -> spec.afterpaySpec
        }

        // Only a CartBillingUiConnector supplies the fragment. Any other connector type gets no
        // installments view.
        val fragment = (uiConnector as? CartBillingUiConnector)?.cartFragment
        if (afterpaySpec != null && fragment != null) {
            val afterpayInstallmentsStructure = AfterpayInstallmentsStructure(context)
            // The view is added before setup and showPayInFourViews are called.
            addView(afterpayInstallmentsStructure)
            afterpayInstallmentsStructure.setup(afterpaySpec, fragment)
            afterpayInstallmentsStructure.showPayInFourViews()
        }
    }
}
