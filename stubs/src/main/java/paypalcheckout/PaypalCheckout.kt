// STAND-IN for the PayPal checkout of the Braintree PayPal SDK (its PayPal module is not in the build).
// It opens no PayPal page and always answers Failed (PayPal can't be reached), so nothing is paid through it.
package paypalcheckout

import android.app.Activity
import payments.PaymentClients
import paypalresults.PaypalCheckoutResult

object PaypalCheckout {
    @Suppress("UNUSED_PARAMETER")
    fun startPayPalCheckout(
        cartAmount: String?,
        currencyCode: String?,
        activity: Activity,
        hasLocationPermission: Boolean,
        clients: PaymentClients,
        callback: (PaypalCheckoutResult) -> Unit,
    ) {
        callback(PaypalCheckoutResult.Failed(IllegalStateException("PayPal can't be reached, so nothing was paid")))
    }
}
