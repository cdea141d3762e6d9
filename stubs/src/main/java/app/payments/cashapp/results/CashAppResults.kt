// Stand-in for the Afterpay SDK's Cash App Pay answers under the names that CashAppPaymentProcessor calls (not served
// by the registry): signing an order and validating it.
package app.payments.cashapp.results

sealed class CashAppSignOrderResult {
    class Success(val response: CashAppSignOrderResponse) : CashAppSignOrderResult()
    class Failure(val error: Throwable) : CashAppSignOrderResult()
}

class CashAppSignOrderResponse(val amount: Double, val jwt: String, val vaultId: String, val redirectUri: String)

sealed class CashAppValidationResult {
    class Success(val value: Any) : CashAppValidationResult()
    class Failure(val reason: String) : CashAppValidationResult()
}
