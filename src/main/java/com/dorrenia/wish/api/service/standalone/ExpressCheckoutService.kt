/*
 * Posts a Google Pay shipping address to the express-checkout endpoint and returns the server's
 * updated cart, shipping info and any address-error modal. saveGooglePayAddress is the public
 * entry and passes its arguments unchanged to sendGooglePayAddress, which builds the request and
 * parses the reply. Results go to two caller-supplied callback interfaces, and either may be null.
 */
package com.dorrenia.wish.api.service.standalone

import com.dorrenia.wish.api.model.ModalSpec
import com.dorrenia.wish.api.model.WishCart
import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.api_models.common.ApiResponse
import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.parseCart
import parser.parseModalSpec
import payment.GooglePayPaymentData

class ExpressCheckoutService : SingleRequestManager() {
    interface ExpressCheckoutSuccessCallback {
        fun onSuccess(
            wishCart: WishCart?,
            shippingInfo: WishShippingInfo?,
            modalSpec: ModalSpec?,
        )
    }

    interface ExpressCheckoutFailureCallback {
        fun onError(
            errorMessage: String?,
            errorCode: Int,
        )
    }

    private fun sendGooglePayAddress(
        googlePayPaymentData: GooglePayPaymentData,
        deviceData: String?,
        cartType: Int,
        successCallback: ExpressCheckoutSuccessCallback?,
        failureCallback: ExpressCheckoutFailureCallback?,
    ) {
        val apiRequest = ApiRequest("shipping-address/express-checkout/add-or-update").apply {
            addParam("cart_type", cartType)
            // device_data is sent only when it is non-null.
            deviceData?.let {
                addParam("device_data", it)
            }

            // The shipping fields and the from_gpay_checkout flag are added only when the payment
            // data carries a shipping address; without one, the request holds just cart_type and
            // the optional device_data.
            googlePayPaymentData.shippingAddress?.let { address ->
                addParam("shipping_name", address.name)
                addParam("shipping_street_address1", address.address1)
                addParam("shipping_street_address2", address.address2)
                addParam("shipping_city", address.locality)
                addParam("shipping_state", address.administrativeArea)
                addParam("shipping_zipcode", address.postalCode)
                addParam("shipping_country_code", address.countryCode)
                addParam("shipping_phone_number", address.phoneNumber)
                addBoolean("from_gpay_checkout", true)
            }
        }

        executeRequest(
            apiRequest,
            object : ApiServiceBase.ResponseCallback {
                override fun onError(response: ApiResponse?, errorMessage: String?) {
                    // The failure callback runs directly, not through postToMainThread, and gets
                    // -1 as the code when there is no response.
                    failureCallback?.onError(errorMessage, response?.code ?: -1)
                }

                override fun getTag(): String? = null

                override fun onResponse(response: ApiResponse) {
                    // Each section is optional: optJSONObject yields null for a missing key, so
                    // the matching onSuccess argument is null; for example, a reply without
                    // shipping_address_error_modal gives a null modalSpec.
                    val data = response.data
                    val shippingInfo =
                        data.optJSONObject("shipping_info")?.let { WishShippingInfo(it) }
                    val cart =
                        data.optJSONObject("cart_info")?.parseCart()
                    val modalSpec =
                        data.optJSONObject("shipping_address_error_modal")?.parseModalSpec()
                    // Parsing happens before the post, so only the callback call moves to the main
                    // thread; with a null callback the parsed values are dropped.
                    successCallback?.let { callback ->
                        postToMainThread {
                            callback.onSuccess(cart, shippingInfo, modalSpec)
                        }
                    }
                }
            }
        )
    }

    fun saveGooglePayAddress(
        googlePayPaymentData: GooglePayPaymentData,
        deviceData: String?,
        cartType: Int,
        successCallback: ExpressCheckoutSuccessCallback?,
        failureCallback: ExpressCheckoutFailureCallback?,
    ) {
        sendGooglePayAddress(
            googlePayPaymentData,
            deviceData,
            cartType,
            successCallback,
            failureCallback,
        )
    }
}
