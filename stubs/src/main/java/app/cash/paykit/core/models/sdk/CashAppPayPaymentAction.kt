// Stand-in for Cash App's Pay Kit (not served by the registry): what a customer request asks for.
package app.cash.paykit.core.models.sdk

enum class CashAppPayCurrency { USD }

sealed class CashAppPayPaymentAction {
    /** One payment of amount (in cents) of the currency, for the merchant's reference id. */
    class OneTimeAction(val currency: CashAppPayCurrency?, val amount: Int?, val scopeId: String?) : CashAppPayPaymentAction()
}
