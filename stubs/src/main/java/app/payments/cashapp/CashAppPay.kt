// Stand-in for Cash App's Pay Kit under the names that app.payments.stripe.CashAppPaymentProcessor calls (the registry
// does not serve Pay Kit): Cash App can't be reached, so a payment request ends at once in the error state and
// nothing is paid.
package app.payments.cashapp

import app.cash.paykit.core.models.response.CustomerResponseData
import payment.PaymentAction

class CashAppPay internal constructor(val clientId: String, val sandbox: Boolean) {
    private val listeners = mutableListOf<CashAppPayListener>()

    fun addListener(listener: CashAppPayListener) {
        listeners.add(listener)
        listener.onStateChanged(CashAppPayState.NotStarted)
    }

    /** Sends the payment request to Cash App, to return at the redirect: Cash App can't be reached. */
    fun sendPayment(request: PaymentAction.CashAppPaymentRequest, redirectUri: String) {
        val state = CashAppPayState.Error(IllegalStateException("Cash App Pay can't be reached, so nothing was paid"))
        listeners.toList().forEach { it.onStateChanged(state) }
    }

    fun reset() {
        listeners.toList().forEach { it.onStateChanged(CashAppPayState.NotStarted) }
    }
}

object CashAppPayFactory {
    fun createProduction(clientId: String) = CashAppPay(clientId, false)

    fun createSandbox(clientId: String) = CashAppPay(clientId, true)
}

interface CashAppPayListener {
    fun onStateChanged(newState: CashAppPayState)
}

sealed class CashAppPayState {
    class Reset : CashAppPayState()
    object Authorizing : CashAppPayState()
    class Approved(val approval: CustomerResponseData) : CashAppPayState()
    class Error(val error: Exception) : CashAppPayState()
    object Cancelled : CashAppPayState()
    object NotStarted : CashAppPayState()
    object CreatingCustomerRequest : CashAppPayState()
    object UpdatingCustomerRequest : CashAppPayState()
    object RetrievingExistingCustomerRequest : CashAppPayState()
    object Refreshing : CashAppPayState()
    object PollingTransactionStatus : CashAppPayState()
}
