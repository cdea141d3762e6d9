/*
 * Single callback through which a payment authentication step reports its outcome.
 */
package paymentauth

interface PaymentAuthCallback {
    fun onPaymentAuthRequest(paymentAuthRequest: PaymentAuthRequest)
}
