package com.dorrenia.wish.api.model

/** The cart of a commerce loan repayment: the amount due and its summary rows per payment mode. */
data class WishCommerceLoanCart(
    val amount: WishLocalizedCurrencyValue,
    val paymentProcessor: PaymentProcessor = PaymentProcessor.Unknown,
    val requiresFullBillingAddress: Boolean = false,
    val cartSummaryByPaymentMode: Map<String, List<WishCartSummaryItem>>? = null,
) {
    /** The preferred mode's rows, else the default mode's rows, as WishCart picks them. */
    fun getSummaryItems(preferredPaymentMode: String): List<WishCartSummaryItem> {
        val summary = cartSummaryByPaymentMode ?: return listOf()
        val summaryKey = PaymentMode.getPaymentModeFromPreference(preferredPaymentMode).value.toString()
        return summary[summaryKey] ?: summary[PaymentMode.Default.value.toString()] ?: listOf()
    }
}
