package app.payment.vault

import android.os.Bundle
import app.callbacks.ClientsCallback
import payments.PaymentClients
import paypalcheckout.PaypalCheckout
import paypalresults.PaypalCheckoutResult
import java.util.Locale

/**
 * PayPal: the cart's total goes to the PayPal checkout with the host's payment clients. Approved, PayPal becomes the
 * payment mode; a failure is reported with PayPal's message; a checkout the payer left reports nothing.
 */
class PayPalHandler(host: PaymentHost<*>) : PaymentHandler(host) {
    override fun accept(visitor: PaymentVisitor) = visitor.onReady(this)

    override fun process(listener: ResultListener, paymentData: Bundle) {
        val activity = host.baseActivity ?: return
        host.showLoading()
        host.startTask(object : ClientsCallback {
            override fun onClientsLoaded(clients: PaymentClients) {
                val total = host.cartContext.cart?.getTotal()
                PaypalCheckout.startPayPalCheckout(
                    String.format(Locale.US, "%.2f", total?.localizedValue ?: total?.value ?: 0.0),
                    total?.localizedCurrencyCode ?: "USD", activity, false, clients,
                ) { result ->
                    host.hideLoading()
                    when (result) {
                        is PaypalCheckoutResult.Succeeded -> {
                            host.cartContext.paymentMode = "PaymentModePayPal"
                            listener.onSuccess(this@PayPalHandler)
                        }
                        is PaypalCheckoutResult.Failed -> listener.onError(this@PayPalHandler, result.error.message, null)
                        PaypalCheckoutResult.Cancelled -> {}
                    }
                }
            }

            override fun onFailure() {
                host.hideLoading()
                listener.onError(this@PayPalHandler, null, null)
            }
        })
    }
}
