package app.payment.vault

import android.os.Bundle

/**
 * A payment method that needs no billing details of its own: choosing it makes it the cart's payment mode (the
 * previous one kept), and its placer pays when the order is placed.
 */
abstract class PaymentModeHandler(host: PaymentHost<*>, private val paymentMode: String) : PaymentHandler(host) {
    override fun accept(visitor: PaymentVisitor) = visitor.onReady(this)

    override fun process(listener: ResultListener, paymentData: Bundle) {
        if (host.cartContext.paymentMode != paymentMode) {
            host.cartContext.savePreviousPaymentMode(host.cartContext.paymentMode)
        }
        host.cartContext.paymentMode = paymentMode
        listener.onSuccess(this)
    }
}

/** Klarna: paid through Klarna when the order is placed. */
class KlarnaHandler(host: PaymentHost<*>) : PaymentModeHandler(host, "PaymentModeKlarna")

/** Boleto: the order places a boleto through the shop's server (BoletoPlaceOrderHandler). */
class BoletoHandler(host: PaymentHost<*>) : PaymentModeHandler(host, "PaymentModeBoleto")

/** iDEAL: paid through the bank's redirect when the order is placed. */
class IdealHandler(host: PaymentHost<*>) : PaymentModeHandler(host, "PaymentModeIdeal")
