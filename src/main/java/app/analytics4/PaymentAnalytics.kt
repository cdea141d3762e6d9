package app.analytics4

import app.startup.LogFacade

/**
 * Logs the outcome of a payment step (saving billing info, tokenizing a card) with its extras.
 */
object PaymentAnalytics {
    enum class Event {
        UPDATE_PIX_BILLING_INFO,
        NATIVE_SAVE_TABBED_BILLING_INFO,
        NATIVE_STRIPE_CREATE_TOKEN,
        NATIVE_BRAINTREE_TOKENIZE_CARD,
    }

    enum class Status {
        SUCCESS,
        API_ERROR,
        BRAINTREE_SDK_ERROR,
        STRIPE_SDK_ERROR,
    }

    @JvmStatic
    fun log(event: Event, status: Status, extraInfo: Map<String, String>?) {
        LogFacade.broadcaster.log("PAYMENT LOGGING: ${event.name.lowercase()} ${status.name.lowercase()} ${extraInfo.orEmpty()}")
    }
}
