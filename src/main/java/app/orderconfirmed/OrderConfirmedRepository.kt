/*
 * Fetches the confirmed-order items for a transaction by getting OrderConfirmedApi from this
 * instance's own ServiceRegistry and forwarding the id and the optional notification data.
 */
package app.orderconfirmed

import app.address.NotificationRequestData
import annotations.Serializer
import app.api.request.ServiceRegistry
import com.dorrenia.wish.api_models.ppcx.orderconfirmed.OrderConfirmedItemList
import orderconfirmed2.OrderConfirmedApi

class OrderConfirmedRepository {
    private val client = ServiceRegistry()

    @Serializer
    suspend fun fetchOrderConfirmedItems(transactionId: String, notificationRequestData: NotificationRequestData?): OrderConfirmedItemList {
        return client.getService(OrderConfirmedApi::class.java).fetchOrderConfirmedItems(transactionId, notificationRequestData)
    }
}
