/*
 * Fetches the items for an order-confirmed screen. It builds a request carrying the transaction
 * id, lets optional notification data add its own fields, and suspends until the response is
 * converted to an OrderConfirmedItemList.
 */
package orderconfirmed2

import app.address.NotificationRequestData

import app.api.request.ApiRequest
import app.api.request.SingleRequestManager
import app.api.request.awaitApiResponse

import app.ui.extensions.toOrderConfirmedItemList

import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedItemList

class OrderConfirmedApi : SingleRequestManager() {

    suspend fun fetchOrderConfirmedItems(transactionId: String, notificationRequestData: NotificationRequestData?): OrderConfirmedItemList {
        val request = ApiRequest("order-confirmed-items").apply {
            addParam("transaction_id", transactionId)
            notificationRequestData?.applyToRequest(this)
        }

        return awaitApiResponse(request, ::toOrderConfirmedItemList)
    }
}
