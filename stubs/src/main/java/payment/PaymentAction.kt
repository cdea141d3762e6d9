// Stand-in for Cash App's Pay Kit payment action under the name that CashAppPaymentProcessor calls (the registry does
// not serve Pay Kit): one payment of an amount in cents, for the merchant's vault id.
package payment

import app.cash.paykit.core.models.sdk.CashAppPayCurrency

sealed class PaymentAction {
    class CashAppPaymentRequest(val currency: CashAppPayCurrency, val amount: Int, val vaultId: String) : PaymentAction()
}
