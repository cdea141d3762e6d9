// Stand-in for Cash App's Pay Kit (app.cash.paykit:core), an outside payment service that the registry does not
// serve: only the members that the app's Cash App processors call. No Cash App is reached, so nothing is ever paid:
// a customer request or an authorization ends at once in the exception state, which the app shows as a failure.
package app.cash.paykit.core

import app.cash.paykit.core.models.sdk.CashAppPayPaymentAction

/** A Pay Kit client for one client id (from the Afterpay configuration). */
class CashAppPay internal constructor(val clientId: String, val sandbox: Boolean) {
    private val listeners = mutableListOf<CashAppPayListener>()

    /** Registers for state updates; the client starts as not started. */
    fun d(listener: CashAppPayListener) {
        listeners.add(listener)
        listener.a(CashAppPayState.f_2)
    }

    /** Creates the customer request for the payment action, to open Cash App at the redirect: Cash App can't be reached. */
    fun b(action: CashAppPayPaymentAction, redirectUri: String) = fail()

    /** Authorizes the customer request in Cash App: Cash App can't be reached. */
    fun a() = fail()

    private fun fail() {
        val state = CashAppPayState.c_2(IllegalStateException("Cash App Pay can't be reached, so nothing was paid"))
        listeners.toList().forEach { it.a(state) }
    }
}

/** The clients: c for production, d for the sandbox. */
object CashAppPayFactory {
    fun c(clientId: String) = CashAppPay(clientId, false)

    fun d(clientId: String) = CashAppPay(clientId, true)
}

interface CashAppPayListener {
    /** The client's state changed. */
    fun a(newState: CashAppPayState)
}
