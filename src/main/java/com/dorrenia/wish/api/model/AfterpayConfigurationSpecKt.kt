/*
 * Converts the partner-onsite API model of the Afterpay configuration into this package's
 * Parcelable AfterpayConfigurationSpec by copying all six fields unchanged.
 */
@file:JvmName("AfterpayConfigurationSpecKt")

package com.dorrenia.wish.api.model

fun com.dorrenia.wish.api_models.payments.partneronsite.AfterpayConfigurationSpec.asLegacyAfterpayConfigurationSpec() = AfterpayConfigurationSpec(
    minimumAmount = minimumAmount,
    maximumAmount = maximumAmount,
    currencyCode = currencyCode,
    language = language,
    country = country,
    environment = environment
)
