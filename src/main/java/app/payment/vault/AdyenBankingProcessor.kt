/*
 * Switches the cart to the Adyen banking payment mode, passing the current mode to
 * savePreviousPaymentMode before overwriting it; accept reports itself ready to the visitor at
 * once.
 */
package app.payment.vault

import android.os.Bundle

class AdyenBankingProcessor(serviceFragment: PaymentHost<*>) : PaymentHandler(
    serviceFragment
) {
    override fun accept(prepareListener: PaymentHandler.PaymentVisitor) {
        prepareListener.onReady(this)
    }

    override fun process(
        saveListener: PaymentHandler.ResultListener,
        parameters: Bundle
    ) {
        host.cartContext.savePreviousPaymentMode(host.cartContext.paymentMode)
        host.cartContext.paymentMode = "PaymentModeAdyenBanking"
    }
}
