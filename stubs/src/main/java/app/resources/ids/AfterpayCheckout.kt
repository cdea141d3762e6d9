// Stand-in for the Afterpay SDK's Cash App Pay entry under the names that CashAppPaymentProcessor calls (the registry
// does not serve it): limits are kept as set, no Cash App settings are fetched, and signing an order fails because
// Cash App can't be reached, so nothing is paid.
package app.resources.ids

import app.payments.cashapp.results.CashAppSignOrderResult
import app.payments.cashapp.results.CashAppValidationResult
import com.afterpay.android.Afterpay
import com.afterpay.android.AfterpayEnvironment
import java.util.Locale

object AfterpayCheckout {
    class CashAppSettings(val host: String)

    val cashAppSettings: CashAppSettings? = null

    fun setAmountLimits(minAmount: String?, maxAmount: String, currencyCode: String, locale: Locale, env: AfterpayEnvironment) =
        Afterpay.setConfiguration(minAmount, maxAmount, currencyCode, locale, env)

    fun saveToken(token: String, callback: (CashAppSignOrderResult) -> Unit) =
        callback(CashAppSignOrderResult.Failure(IllegalStateException("Cash App Pay can't be reached, so nothing was paid")))

    fun signOrder(token: String, cashTag: String, grantId: String, callback: (CashAppValidationResult) -> Unit) =
        callback(CashAppValidationResult.Failure("Cash App Pay can't be reached"))
}
