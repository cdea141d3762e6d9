package payments

import app.dradara.PaymentResult
import com.braintreepayments.api.BraintreeException
import com.braintreepayments.api.Card
import com.braintreepayments.api.CardClient
import paymentauth.ThreeDSecureClient

/**
 * The payment clients that a payment host hands to its ClientsCallback once they are loaded
 * (callers also name it BraintreeClients). They work through the app's Braintree client
 * (BraintreeManager).
 */
class PaymentClients {

    /** The 3-D Secure client (Braintree 5's, a stand-in here: 3-D Secure can't be reached). */
    val threeDSecureClient = ThreeDSecureClient()

    fun interface TokenizeCallback {
        fun onResult(success: Boolean, token: String?, error: Exception?)
    }

    /** Tokenizes the card; without a Braintree client the card fails. */
    fun tokenizeCard(
        number: String?, expirationMonth: String?, expirationYear: String?, cvv: String?,
        postalCode: String?, shouldValidate: Boolean, callback: TokenizeCallback,
    ) {
        val client = BraintreeManager.client
            ?: return callback.onResult(false, null, BraintreeException("No Braintree client"))
        val card = Card().apply {
            this.number = number
            this.expirationMonth = expirationMonth
            this.expirationYear = expirationYear
            this.cvv = cvv
            this.postalCode = postalCode
            this.shouldValidate = shouldValidate
        }
        CardClient(client).tokenize(card) { nonce, error -> callback.onResult(nonce != null, nonce?.string, error) }
    }

    /** Tokenizes the CVV of the saved card being paid with (the order's CVV check). */
    fun tokenizeCard(cvv: String?, callback: TokenizeCallback) = tokenizeCard(null, null, null, cvv, null, false, callback)

    /**
     * Braintree's device-data collector is not in the build (and Braintree can't be reached here), so no device data is
     * ever had: the payment that needs it fails, and the user is told so.
     */
    fun requestPaymentResult(callback: (PaymentResult) -> Unit) =
        callback(PaymentResult.Failure(BraintreeException("Braintree can't be reached, so nothing was paid")))
}
