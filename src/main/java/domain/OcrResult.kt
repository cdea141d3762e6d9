/*
 * Carries the card fields read by text recognition, each kept as an optional string so any field
 * can be missing.
 */
package domain

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Expiry parts stay strings, and legalName travels under the key card_name.
 */
@Serializable
@SerialName("com.getbouncer.scan.payment.verify.crypto.domain.OcrResult")
data class OcrResult(
    @SerialName("bin") val iin: String?,
    @SerialName("last4") val lastFour: String?,
    @SerialName("exp_day") val expiryDay: String?,
    @SerialName("exp_month") val expiryMonth: String?,
    @SerialName("exp_year") val expiryYear: String?,
    @SerialName("cvc") val cvc: String?,
    @SerialName("card_name") val legalName: String?,
)
