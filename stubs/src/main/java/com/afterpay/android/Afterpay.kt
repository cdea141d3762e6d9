// Stand-in for the Afterpay Android SDK (not served by the registry). Its checkout never
// approves: the checkout screen closes at once as cancelled, so every payment is declined.
package com.afterpay.android

import android.content.Context
import android.content.Intent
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

    @JvmStatic
    fun createCheckoutIntent(context: Context, checkoutUrl: String): Intent =
        Intent(context, AfterpayCheckoutActivity::class.java).putExtra(EXTRA_CHECKOUT_URL, checkoutUrl)

    /** The order token of an approved checkout; this stand-in approves none, so it is null. */
    @JvmStatic
    fun parseCheckoutSuccessResponse(intent: Intent): String? = intent.getStringExtra(EXTRA_ORDER_TOKEN)
}
