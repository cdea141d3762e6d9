/*
 * Holds one partner on-site payment message as received over JSON: display texts, a deeplink,
 * installment counts, placeholders and a min/max amount pair, with no behaviour of its own.
 */
package com.dorrenia.wish.api_models.payments.partneronsite

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization maps each snake_case key to its property; keys with defaults may be
 * absent, but a missing required key fails decoding, and an explicit JSON null for
 * show_unqualified_text gives null rather than false.
 */
@Serializable
data class MultiplePartnerOnsiteMessage(
    @SerialName("init_text")
    val initText: String,
    @SerialName("below_min_text")
    val belowMinText: String = "",
    @SerialName("above_max_text")
    val aboveMaxText: String = "",
    @SerialName("in_range_text")
    val inRangeText: String,
    @SerialName("deeplink")
    val deeplink: String,
    @SerialName("show_unqualified_text")
    val showUnqualifiedText: Boolean? = false,
    @SerialName("installments")
    val installments: Int,
    @SerialName("klarna_installments")
    val klarnaInstallments: Int = 0,
    @SerialName("afterpay_installments")
    val afterpayInstallments: Int = 0,
    @SerialName("min_amount")
    val minAmount: Double,
    @SerialName("max_amount")
    val maxAmount: Double,
    @SerialName("klarna_placeholder")
    val klarnaPlaceholder: String,
    @SerialName("info_placeholder")
    val infoPlaceholder: String,
    @SerialName("afterpay_placeholder")
    val afterpayPlaceholder: String? = null,
    @SerialName("clearpay_placeholder")
    val clearpayPlaceholder: String? = null
)
