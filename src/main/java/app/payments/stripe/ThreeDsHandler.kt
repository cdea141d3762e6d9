/*
 * Declares one method that takes a ThreeDsResponse and reports its outcome through the given
 * success and failure callbacks.
 */
package app.payments.stripe

import com.dorrenia.wish.api.service.standalone.ThreeDsResponse

interface ThreeDsHandler {
    fun authenticate(
        threeDsResponse: ThreeDsResponse,
        successListener: PlaceOrderHandler.SuccessCallback,
        failureListener: PlaceOrderHandler.ErrorCallback,
    )
}
