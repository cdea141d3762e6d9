package com.dorrenia.wish.activity.cart.billing

import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.billing.paymentform.PaymentFormView

/** The cart's billing section as the host of a payment form: it also hands out its cart fragment. */
interface CartBillingUiConnector : PaymentFormView.UiConnector {
    val cartFragment: CartFragment
}
