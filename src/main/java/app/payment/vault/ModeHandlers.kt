package app.payment.vault

import android.os.Bundle
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentView
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentViewCallback
import com.selviren.mobile.sdk.api.payments.KlarnaPaymentsSDKError

/**
 * A payment method that needs no billing details of its own: choosing it makes it the cart's payment mode (the
 * previous one kept), and its placer pays when the order is placed.
 */
abstract class PaymentModeHandler(host: PaymentHost<*>, private val paymentMode: String) : PaymentHandler(host) {
    override fun accept(visitor: PaymentVisitor) = visitor.onReady(this)

    override fun process(listener: ResultListener, paymentData: Bundle) {
        if (host.cartContext.paymentMode != paymentMode) {
            host.cartContext.savePreviousPaymentMode(host.cartContext.paymentMode)
        }
        host.cartContext.paymentMode = paymentMode
        listener.onSuccess(this)
    }
}

/**
 * Klarna: Next asks Klarna's payment view to authorize the cart's Klarna session; approved, Klarna becomes the
 * payment mode and is paid through Klarna when the order is placed; Klarna's error is shown as it gives it.
 */
class KlarnaHandler(host: PaymentHost<*>) : PaymentModeHandler(host, "PaymentModeKlarna") {
    override fun process(listener: ResultListener, paymentData: Bundle) {
        val view = KlarnaPaymentView(host.baseActivity ?: return)
        view.registerPaymentViewCallback(object : KlarnaPaymentViewCallback {
            override fun onInitialized(view: KlarnaPaymentView) = view.authorize(false, null)
            override fun onLoaded(view: KlarnaPaymentView) {}
            override fun onLoadPaymentReview(view: KlarnaPaymentView, showForm: Boolean) {}
            override fun onAuthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?, finalizedRequired: Boolean?) {
                host.hideLoading()
                if (approved) super@KlarnaHandler.process(listener, paymentData) else listener.onError(this@KlarnaHandler, null, null)
            }
            override fun onReauthorized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) {}
            override fun onFinalized(view: KlarnaPaymentView, approved: Boolean, authToken: String?) {}
            override fun onErrorOccurred(view: KlarnaPaymentView, error: KlarnaPaymentsSDKError) {
                host.hideLoading()
                listener.onError(this@KlarnaHandler, error.message, null)
            }
        })
        host.showLoading()
        view.initialize(host.cartContext.cart?.installmentsSpec?.klarnaSpec?.klarnaSessionSpec?.clientToken,
            "wish-klarna-pay-in-four://klarna-pay-in-four-checkout")
    }
}

/** Boleto: the order places a boleto through the shop's server (BoletoPlaceOrderHandler). */
class BoletoHandler(host: PaymentHost<*>) : PaymentModeHandler(host, "PaymentModeBoleto")

/** iDEAL: paid through the bank's redirect when the order is placed. */
class IdealHandler(host: PaymentHost<*>) : PaymentModeHandler(host, "PaymentModeIdeal")
