/*
 * Turns an API response into a checkout error spec. It returns null for a null response or null
 * data. It also returns null when parsing throws anything, after reporting the throwable to the
 * crash reporter.
 */
package app.popup

import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api_models.common.ApiResponse
import crashreporting.CrashReporter

object CheckoutErrorResponseParser {
@JvmStatic
fun parseCheckoutError(response: ApiResponse?): CheckoutErrorSpec? {
    try {
        var result: CheckoutErrorSpec?
        if (response == null) {
            result = null
        } else {
            val data = response.data
            result = if (data == null) null else ApiResponseParser.parseCheckoutErrorSpec(data)
        }
        return result
    } catch (e: Throwable) {
        CrashReporter.recordException(e)
        return null
    }
}
}
