// Stand-in for the Afterpay Android SDK's Cash App Pay pieces (not served by the registry): the answers of signing a
// Cash App order and of validating it. Cash App can't be reached here, so every signing fails.
package com.afterpay.android.cashapp

sealed class CashAppSignOrderResult {
    class Success(private val response: CashAppSignOrderResponse) : CashAppSignOrderResult() {
        fun a() = response
    }

    class Failure(private val error: Throwable) : CashAppSignOrderResult() {
        fun a() = error
    }
}

/** A signed order: its amount, the JWT, the merchant's reference id and the redirect. */
class CashAppSignOrderResponse(
    private val amount: Double,
    private val jwt: String,
    private val referenceId: String,
    private val redirectUri: String,
) {
    fun a() = amount

    fun b() = jwt

    fun c() = referenceId

    fun d() = redirectUri
}

sealed class CashAppValidationResponse {
    class Success(private val value: Any) : CashAppValidationResponse() {
        fun a() = value
    }

    class Failure(private val reason: String) : CashAppValidationResponse() {
        fun a() = reason
    }
}
