package com.selviren.mobile.sdk.api

/** An event that a component reports to the merchant: its action, products, parameters and session. */
data class KlarnaProductEvent(
    val action: String,
    val products: Set<KlarnaProduct>,
    val params: Map<String, Any?>,
    val sessionId: String?
)
