package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback
import app.api.request.SingleRequestManager
import app.popup.CheckoutErrorResponseParser
import app.popup.CheckoutErrorSpec
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.CompleteBraintreePaymentResponse
import com.dorrenia.wish.api_models.common.ApiResponse
import org.json.JSONObject

/**
 * Places the cart's order with the user's saved card through Braintree. Both outcomes are posted to the main
 * thread; a failure also hands on the response data, which may ask for a challenge.
 */
class BraintreeOrderService : SingleRequestManager() {

    fun interface SuccessCallback {
        fun onSuccess(response: CompleteBraintreePaymentResponse)
    }

    fun interface FailureCallback {
        fun onFailure(message: String?, code: Int, errorSpec: CheckoutErrorSpec?, response: JSONObject?)
    }

    /** The answer gives the transaction id, and whether the card needs 3-D Secure first (requires_action). */
    fun placeOrder(
        cartId: String?,
        cardNonce: String?,
        cardToken: String?,
        countryCode: String?,
        deviceData: String?,
        cartType: Int,
        checkoutOfferId: String?,
        promoCode: String?,
        onSuccess: SuccessCallback,
        onFailure: FailureCallback,
    ) {
        val request = ApiRequest("payment/braintree/place-order")
        request.addParam("cart_id", cartId)
        request.addParam("card_nonce", cardNonce)
        request.addParam("card_token", cardToken)
        request.addParam("country_code", countryCode)
        request.addParam("device_data", deviceData)
        request.addParam("cart_type", cartType)
        request.addParam("checkout_offer_id", checkoutOfferId)
        request.addParam("promo_code", promoCode)

        trackRequest(request, object : ResponseCallback {
            override fun onError(response: ApiResponse?, errorMessage: String?) {
                val errorCode = response?.code ?: -1
                val errorSpec = CheckoutErrorResponseParser.parseCheckoutError(response)
                postToMainThread { onFailure.onFailure(errorMessage, errorCode, errorSpec, response?.data) }
            }

            override fun onResponse(response: ApiResponse) {
                val orderResponse = ApiResponseParser.parseBraintreeResponse(response.data)
                postToMainThread { onSuccess.onSuccess(orderResponse) }
            }
        })
    }
}
