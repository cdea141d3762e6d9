/*
 * Removes an applied promo code and returns the updated promo spec to the caller. unapplyPromoCode
 * sends the code and a numeric source flow, and UnapplyPromoCodeCallback handles the reply. On
 * success it clears CartStateHolder; only when a success callback exists does it parse the
 * response, push any cart spec into AlnoRoManager and post the result through postToMainThread.
 * Errors post the message to the failure callback when one is given.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase.ResponseCallback as ApiResponseCallback
import app.api.request.ApiServiceBase.FailureCallback
import app.api.request.ApiServiceBase.ParsedSuccessCallback
import app.api.request.SingleRequestManager
import app.alnoro.AlnoRoManager
import app.popup.CartStateHolder
import app.ui.extensions.parseApplyPromoCodeSpec
import com.dorrenia.wish.api.model.ApplyPromoCodeSpec
import com.dorrenia.wish.api_models.common.ApiResponse

class UnapplyPromoCodeRequest : SingleRequestManager() {
    fun unapplyPromoCode(
        successCallback: ParsedSuccessCallback<ApplyPromoCodeSpec>?,
        failureCallback: FailureCallback?,
        promoCode: String,
        source: UnapplySource,
    ) {
        val request =
            ApiRequest("promo-code/unapply").apply {
                addParam("promo_code", promoCode)
                addParam("source_flow", source.value)
            }
        trackRequest(request, UnapplyPromoCodeCallback(failureCallback, successCallback))
    }

    private inner class UnapplyPromoCodeCallback internal constructor(
        private val failureCallback: FailureCallback?,
        private val successCallback: ParsedSuccessCallback<ApplyPromoCodeSpec>?,
    ) : ApiResponseCallback {
        override fun onError(
            response: ApiResponse?,
            errorMessage: String?,
        ) {
            if (failureCallback != null) {
                postToMainThread { failureCallback.onFailure(errorMessage) }
            }
        }

        override fun onResponse(response: ApiResponse) {
            // The cart state is cleared on every success, even when no success callback was
            // passed.
            CartStateHolder.clear()
            if (successCallback != null) {
                // Parsing and the AlnoRoManager update are skipped entirely when successCallback
                // is null, so that update happens only if a listener was passed.
                val promoCodeSpec = response.data.parseApplyPromoCodeSpec()
                promoCodeSpec.cartInfo?.alnoRoSpec?.let {
                    AlnoRoManager.updateCartSpec(it)
                }
                postToMainThread {
                    successCallback.onSuccess(
                        promoCodeSpec,
                    )
                }
            }
        }
    }

    /**
     * The number sent comes from the explicit value rather than the ordinal, so reordering entries
     * does not change it; e.g. CART is always sent as 0.
     */
    enum class UnapplySource(val value: Int) {
        CART(0),
        PROMO_REDEMPTION_SHEET(1),
        PROMO_REDEMPTION_WALLET(2),
    }
}
