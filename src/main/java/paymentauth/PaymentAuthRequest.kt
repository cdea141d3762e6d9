/*
 * Sealed set of outcomes a payment authentication step can report: an exception, a ready nonce, or
 * parameters requiring a lookup.
 */
package paymentauth

sealed class PaymentAuthRequest {
    class Failure(val error: Exception) : PaymentAuthRequest()
    class NonceReady(val nonce: FlexBoxModel, private val threeDSecureLookup: AddressEventTracker) : PaymentAuthRequest()
    class LookupRequired(val requestParams: ThreeDSecureParams) : PaymentAuthRequest()
}
