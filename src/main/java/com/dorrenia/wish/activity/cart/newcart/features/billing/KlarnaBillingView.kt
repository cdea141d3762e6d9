package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import app.text2.applyTextViewSpec
import app.text2.getStringRes
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * The cart's billing section for a Klarna checkout: the payment-method title, then a Klarna row
 * and, when the user has PayPal vaulted, a PayPal row. A tap on a row makes its mode the cart's
 * effective one; submit binds the rows again from the cart.
 */
class KlarnaBillingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : BaseBillingView(context, attrs, defStyle) {

    override fun submit() {
        val spec = cartContext.cart?.installmentsSpec?.klarnaCheckoutNewCartSpec ?: return
        removeAllViews()
        addView(ThemedTextView(context).apply { applyTextViewSpec(spec.paymentMethodTextSpec) })
        val options = mutableListOf(
            KlarnaPaymentOptionData(0, "PaymentModeKlarna", getStringRes(R.string.klarna_mobile_payment_option)),
        )
        if (spec.isPaypalVaulted) {
            options.add(KlarnaPaymentOptionData(1, "PaymentModePayPal", getStringRes(R.string.pay_with_paypal)))
        }
        for (data in options) {
            val row = KlarnaCheckoutPaymentOptionView(context)
            row.setup(data, cartFragment)
            row.updateViews()
            addView(row)
        }
    }
}
