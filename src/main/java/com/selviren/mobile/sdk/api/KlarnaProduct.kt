package com.selviren.mobile.sdk.api

import app.component.Integration

/** A Klarna product that a component serves, by its config name. */
enum class KlarnaProduct(val value: String) {
    KLARNA_PAYMENTS("klarna-payments"),
    KLARNA_CHECKOUT("klarna-checkout");

    companion object {
        internal fun fromIntegration(integration: Integration): Set<KlarnaProduct> = when (integration) {
            is Integration.Payments -> setOf(KLARNA_PAYMENTS)
            is Integration.Checkout -> setOf(KLARNA_CHECKOUT)
            else -> emptySet()
        }
    }
}
