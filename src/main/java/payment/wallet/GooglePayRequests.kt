/*
 * Builds the JSON bodies for a Google Pay payment-data request that accepts cards tokenized
 * through a Stripe gateway. buildPaymentDataRequest copies the shared version header and adds one
 * tokenized card method, built from cardPaymentMethod plus tokenizationSpecification. It then adds
 * the caller's transaction object, usually produced by buildTransactionInfo or
 * buildTransactionInfoWithStatus. The publishable key is read from AppSession's config each time a
 * request is built.
 */
package payment.wallet

import config.AppSession
import org.json.JSONArray
import org.json.JSONObject

object GooglePayRequests {
    /**
     * Shared by every call; buildPaymentDataRequest re-parses it through toString, so per-request
     * fields are never written into this instance.
     */
    private val baseRequest =
        JSONObject().apply {
            put("apiVersion", 2)
            put("apiVersionMinor", 0)
        }

    /**
     * These arrays are single shared instances placed into every parameters object, so changing
     * one would change all later requests.
     */
    private val allowedAuthMethods = JSONArray(listOf("PAN_ONLY", "CRYPTOGRAM_3DS"))
    private val allowedCardNetworks = JSONArray(listOf("AMEX", "DISCOVER", "VISA", "MASTERCARD"))

    private fun cardPaymentMethod(): JSONObject {
        val paymentMethod = JSONObject()
        val parameters =
            JSONObject().apply {
                put("allowedAuthMethods", allowedAuthMethods)
                put("allowedCardNetworks", allowedCardNetworks)
                put("billingAddressRequired", true)
                put("billingAddressParameters", JSONObject().apply { put("format", "FULL") })
            }

        paymentMethod.put("type", "CARD")
        paymentMethod.put("parameters", parameters)
        return paymentMethod
    }

    /**
     * A fresh card object is built per call, so adding the tokenization spec here never leaks into
     * another request.
     */
    private fun tokenizedCardPaymentMethod(): JSONObject {
        val paymentMethod = cardPaymentMethod()
        paymentMethod.put("tokenizationSpecification", tokenizationSpecification())
        return paymentMethod
    }

    /**
     * Stripe gateway parameters; the key is fetched at build time, so a config change shows up in
     * the next request.
     */
    private fun tokenizationSpecification(): JSONObject =
        JSONObject().apply {
            put("type", "PAYMENT_GATEWAY")
            put(
                "parameters",
                JSONObject(
                    mapOf(
                        "gateway" to "stripe",
                        "stripe:version" to "AndroidBindings/15.0.0",
                        "stripe:publishableKey" to
                            AppSession.getInstance().getConfig().stripeKey,
                    ),
                ),
            )
        }

    fun buildPaymentDataRequest(
        transactionInfo: JSONObject,
        isShippingAddressRequired: Boolean,
    ): JSONObject {
        val paymentDataRequest =
            JSONObject(baseRequest.toString()).apply {
                // The only allowed payment method is the tokenized card.
                put("allowedPaymentMethods", JSONArray().put(tokenizedCardPaymentMethod()))
                put("transactionInfo", transactionInfo)
                // With false, the request carries shippingAddressRequired false and no
                // shippingAddressParameters key at all.
                if (isShippingAddressRequired) {
                    put(
                        "shippingAddressParameters",
                        JSONObject().apply {
                            put("phoneNumberRequired", true)
                        },
                    )
                }
                put("shippingAddressRequired", isShippingAddressRequired)
            }
        paymentDataRequest.put("emailRequired", true)

        return paymentDataRequest
    }

    /**
     * Shorthand that leaves totalPriceStatus at its default "FINAL".
     */
    fun buildTransactionInfo(
        price: String,
        currency: String,
    ): JSONObject = buildTransactionInfoWithStatus(price, currency)

    /**
     * Values are stored as given; for example ("9.99", "USD") yields totalPrice "9.99",
     * currencyCode "USD", totalPriceStatus "FINAL".
     */
    fun buildTransactionInfoWithStatus(
        price: String,
        currency: String,
        priceStatus: String = "FINAL",
    ): JSONObject =
        JSONObject().apply {
            put("totalPrice", price)
            put("currencyCode", currency)
            put("totalPriceStatus", priceStatus)
        }
}
