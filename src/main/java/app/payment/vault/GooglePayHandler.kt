package app.payment.vault

import android.app.Activity
import android.os.Bundle
import com.dorrenia.wish.R
import com.google.android.gms.wallet.PaymentDataRequest
import payment.wallet.GooglePayRequests
import java.util.Locale

/**
 * Google Pay: the cart's total goes to the Google Pay sheet (the host's payments client); its answer comes back as
 * the activity's result. Paid, Google Pay becomes the payment mode; otherwise the payment failed.
 */
class GooglePayHandler(host: PaymentHost<*>) : PaymentHandler(host) {
    override fun accept(visitor: PaymentVisitor) = visitor.onReady(this)

    override fun process(listener: ResultListener, paymentData: Bundle) {
        val activity = host.baseActivity ?: return
        val serviceFragment = activity.serviceFragment ?: return
        val total = host.cartContext.cart?.getTotal()
        val transactionInfo = GooglePayRequests.buildTransactionInfo(
            String.format(Locale.US, "%.2f", total?.localizedValue ?: total?.value ?: 0.0),
            total?.localizedCurrencyCode ?: "USD",
        )
        val request = GooglePayRequests.buildPaymentDataRequest(transactionInfo, false)
        val requestCode = activity.addResultCodeCallback { resultActivity, _, resultCode, _ ->
            host.hideLoading()
            if (resultCode == Activity.RESULT_OK) {
                host.cartContext.paymentMode = "PaymentModeGoogle"
                listener.onSuccess(this)
            } else {
                listener.onError(this, resultActivity.getString(R.string.mobile_payment_error), null)
            }
        }
        host.showLoading()
        serviceFragment.loadPaymentData(PaymentDataRequest.fromJson(request.toString()), requestCode)
    }
}
