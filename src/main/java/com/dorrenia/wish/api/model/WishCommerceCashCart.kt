package com.dorrenia.wish.api.model

/**
 * The cart of a commerce cash purchase: the amount of cash bought, how it may be paid and its
 * summary rows per payment mode.
 */
data class WishCommerceCashCart(
    val amount: WishLocalizedCurrencyValue,
    val commerceCashCartType: CommerceCashCartType = CommerceCashCartType.STANDARD,
    val paymentProcessor: PaymentProcessor = PaymentProcessor.Unknown,
    val requiresFullBillingAddress: Boolean = false,
    val supportedPaymentModes: ArrayList<PaymentMode> = ArrayList(),
    val cartSummaryByPaymentMode: Map<String, List<WishCartSummaryItem>>? = null,
    val taxText: String? = null,
    val refundPolicy: String? = null,
    val hideTermsOfCondition: Boolean = false,
) {
    enum class CommerceCashCartType {
        STANDARD,
    }

    fun shouldHideTermsOfCondition(): Boolean = hideTermsOfCondition

    /** The preferred mode's rows, else the default mode's rows, as WishCart picks them. */
    fun getSummaryItems(preferredPaymentMode: String): List<WishCartSummaryItem> {
        val summary = cartSummaryByPaymentMode ?: return listOf()
        val summaryKey = PaymentMode.getPaymentModeFromPreference(preferredPaymentMode).value.toString()
        return summary[summaryKey] ?: summary[PaymentMode.Default.value.toString()] ?: listOf()
    }
}
