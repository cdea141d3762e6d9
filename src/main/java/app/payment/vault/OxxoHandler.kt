package app.payment.vault

import android.os.Bundle
import com.dorrenia.wish.api.service.standalone.OxxoBillingInfoService

/** OXXO: the payer's name and email are saved with the shop's server as the billing info, then OXXO is the payment mode. */
class OxxoHandler(host: PaymentHost<*>) : PaymentHandler(host) {
    private val oxxoBillingService = OxxoBillingInfoService()

    override fun accept(visitor: PaymentVisitor) = visitor.onReady(this)

    override fun process(listener: ResultListener, paymentData: Bundle) {
        host.showLoading()
        oxxoBillingService.addOrUpdateOxxoBillingInfo(
            paymentData.getString("ParamName"),
            paymentData.getString("ParamEmail"),
            { info ->
                host.cartContext.paymentMode = "PaymentModeOxxo"
                host.cartContext.setBillingInfo(host.cartContext.cartId, host.cartContext.sessionId, info)
                host.hideLoading()
                listener.onSuccess(this)
            },
        ) { errorMessage ->
            host.hideLoading()
            listener.onError(this, errorMessage, null)
        }
    }
}
