/*
 * A payment form for Klarna pay-in-four with no input fields, so it always reports ready and
 * valid. setupView adds a Klarna installments breakdown only when the cart has a Klarna spec and
 * the connector is a CartBillingUiConnector with a cart fragment.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.billing.CartBillingUiConnector
import com.dorrenia.wish.activity.cart.billing.KlarnaInstallmentsStructure

import app.text2.getDimensionPixelSize

class KlarnaBnplPaymentFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PaymentFormView(context, attrs, defStyleAttr) {
    override fun getPaymentModeName(): String {
        return "KLARNA_PAY_IN_FOUR"
    }

    /**
     * There are no fields, so parameters stay untouched and validation never fails.
     */
    override fun validateParameters(parameters: Bundle): Boolean {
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
        val klarnaSpec = when {
            // A missing connector, cart or installments spec yields null, and then nothing is
            // added.
            cartItemsView == null || cart == null || spec == null -> null
            else -> spec.klarnaSpec
        }

        // Any connector that is not a CartBillingUiConnector leaves this null, so the breakdown is
        // skipped.
        val fragment = (uiConnector as? CartBillingUiConnector)?.cartFragment
        if (klarnaSpec != null && fragment != null) {
            val klarnaInstallmentsStructure = KlarnaInstallmentsStructure(context)
            // The view is attached before setup and showKlarnaViews run.
            addView(klarnaInstallmentsStructure)
            klarnaInstallmentsStructure.setup(klarnaSpec, fragment)
            klarnaInstallmentsStructure.showKlarnaViews()
        }
    }
}
