// Stand-in for the Afterpay Android SDK (not served by the registry). Its checkout never
// approves: the checkout screen closes at once as cancelled, so every payment is declined. Its Cash App Pay
// pieces (m, g, n, o) can't reach Cash App: signing an order fails, so nothing is paid through Cash App.
package com.afterpay.android

import android.content.Context
import android.content.Intent
import com.afterpay.android.cashapp.CashAppSignOrderResult
import com.afterpay.android.cashapp.CashAppValidationResponse
import java.util.Locale

object Afterpay {
    private const val EXTRA_CHECKOUT_URL = "checkoutUrl"
    private const val EXTRA_ORDER_TOKEN = "orderToken"

    /** The merchant's configuration (order amount limits, currency, locale, environment), kept as set. */
    var configuration: List<Any?>? = null
        private set

    @JvmStatic
    fun setConfiguration(minimumAmount: String?, maximumAmount: String, currencyCode: String, locale: Locale, environment: AfterpayEnvironment) {
        configuration = listOf(minimumAmount, maximumAmount, currencyCode, locale, environment)
    }

    /** The configuration as the Cash App processor sets it. */
    @JvmStatic
    fun m(minimumAmount: String?, maximumAmount: String, currencyCode: String, locale: Locale, environment: AfterpayEnvironment) =
        setConfiguration(minimumAmount, maximumAmount, currencyCode, locale, environment)

    /** The Cash App Pay settings of the merchant's configuration; none is ever fetched here. */
    @JvmStatic
    fun g(): CashAppSettings? = null

    /** Signs a Cash App order with Afterpay for the session token: Cash App can't be reached, so it fails. */
    @JvmStatic
    fun n(token: String, callback: (CashAppSignOrderResult) -> Unit) =
        callback(CashAppSignOrderResult.Failure(IllegalStateException("Cash App Pay can't be reached, so nothing was paid")))

    /** Validates an approved Cash App order; no order is signed here, so none is valid. */
    @JvmStatic
    fun o(jwt: String, customerId: String, grantId: String, callback: (CashAppValidationResponse) -> Unit) =
        callback(CashAppValidationResponse.Failure("Cash App Pay can't be reached"))

    class CashAppSettings(private val clientId: String) {
        fun j() = clientId
    }

    @JvmStatic
    fun createCheckoutIntent(context: Context, checkoutUrl: String): Intent =
        Intent(context, AfterpayCheckoutActivity::class.java).putExtra(EXTRA_CHECKOUT_URL, checkoutUrl)

    /** The order token of an approved checkout; this stand-in approves none, so it is null. */
    @JvmStatic
    fun parseCheckoutSuccessResponse(intent: Intent): String? = intent.getStringExtra(EXTRA_ORDER_TOKEN)
}
