/*
 * Serializable configuration for Afterpay: amount limits, currency code, language, country and
 * environment, all kept as raw strings with no parsing or range check.
 */
package com.dorrenia.wish.api_models.payments.partneronsite

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so kotlinx.serialization throws when any key, such as minimum_amount, is
 * absent.
 */
@Serializable
data class AfterpayConfigurationSpec(
    @SerialName("minimum_amount")
    val minimumAmount: String,
    @SerialName("maximum_amount")
    val maximumAmount: String,
    @SerialName("currency_code")
    val currencyCode: String,
    val language: String,
    val country: String,
    val environment: String
)
