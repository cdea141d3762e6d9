package com.dorrenia.wish.ui.activities.ppcx.orderconfirmed

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import com.dorrenia.wish.api.model.PaymentProcessor
import com.dorrenia.wish.ui.activities.common.DrawerActivity
import kotlinx.parcelize.Parcelize

/**
 * The screen shown once an order is placed: the order's confirmation, loaded for its transaction,
 * and the purchase that the caller hands in for the purchase analytics.
 */
class OrderConfirmedActivity : DrawerActivity() {

    override fun createMainContentFragment() = OrderConfirmedFragment()
    override fun createServiceFragment() = OrderConfirmedServiceFragment()

    val transactionId: String
        get() = intent.getStringExtra(EXTRA_TRANSACTION_ID) ?: ""

    /** The order's item ids as one comma-separated text; empty for an order without items. */
    val orderItemIds: String?
        get() = intent.getStringExtra(EXTRA_ORDER_ITEM_IDS)

    val paymentProcessor: PaymentProcessor?
        get() = intent.getParcelableExtra(EXTRA_PAYMENT_PROCESSOR)

    /** Null when the caller handed no purchase in (the commerce-loan repayment). */
    val purchaseInfo: PurchaseInfo?
        get() = intent.getParcelableExtra(EXTRA_PURCHASE_INFO)

    val totalAmount: Double
        get() = purchaseInfo?.totalPrice ?: 0.0

    val currencyCode: String?
        get() = purchaseInfo?.currencyCode

    val currency: String?
        get() = currencyCode

    val productIds: List<String>
        get() = purchaseInfo?.items?.map { it.productId ?: "" } ?: emptyList()

    val productQuantities: List<Int>
        get() = purchaseInfo?.items?.map { it.quantity?.toInt() ?: 0 } ?: emptyList()

    @Parcelize
    data class PurchaseInfo(
        val orderId: String?,
        val items: List<OrderItem>,
        val totalPrice: Double?,
        val currencyCode: String?,
    ) : Parcelable

    @Parcelize
    data class OrderItem(
        val productId: String?,
        val variationId: String?,
        val price: Double?,
        val quantity: Double?,
    ) : Parcelable

    companion object {
        private const val EXTRA_ORDER_ID = "ExtraOrderId"
        private const val EXTRA_TRANSACTION_ID = "ExtraTransactionId"
        private const val EXTRA_ORDER_ITEM_IDS = "ExtraOrderItemIds"
        private const val EXTRA_PAYMENT_PROCESSOR = "ExtraPaymentProcessor"
        private const val EXTRA_PURCHASE_INFO = "ExtraPurchaseInfo"

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            orderId: String?,
            transactionId: String,
            orderItemIds: String?,
            paymentProcessor: PaymentProcessor?,
            purchaseInfo: PurchaseInfo? = null,
        ): Intent = Intent(context, OrderConfirmedActivity::class.java)
            .putExtra(EXTRA_ORDER_ID, orderId)
            .putExtra(EXTRA_TRANSACTION_ID, transactionId)
            .putExtra(EXTRA_ORDER_ITEM_IDS, orderItemIds)
            .putExtra(EXTRA_PAYMENT_PROCESSOR, paymentProcessor as Parcelable?)
            .putExtra(EXTRA_PURCHASE_INFO, purchaseInfo)
    }
}
