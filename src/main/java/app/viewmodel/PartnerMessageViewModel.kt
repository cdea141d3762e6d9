/*
 * Builds the instalment-payment message shown for a product, keyed on the variation the user has
 * selected. selectVariation updates a LiveData that views can observe, and getInstallmentText
 * reads its current value, falling back to the product's default variation. That variation's price
 * is compared with the message's min and max amounts, and the resulting range state picks which
 * text is returned.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.pdp.price.PdpPriceFormatter
import app.pdp.price.PdpPriceFormatter.Companion.PriceRangeState
import app.text2.formatPlaceholders
import com.dorrenia.wish.api.model.WishProduct

class PartnerMessageViewModel() : ViewModel() {

    private val selectedVariationId = MutableLiveData<String>()

    fun getSelectedVariationId(): LiveData<String> {
        return selectedVariationId
    }

    fun getInstallmentText(product: WishProduct?): String? {
        return product?.partnerOnsiteMessage?.multiPartnerOnsiteMessage?.let { multiMessage ->
            val selectedVariation = selectedVariationId.value
                ?: product.defaultCommerceVariationId
            // Before any selectVariation call the LiveData value is null, so the default variation
            // is used. If both are null, a null price is passed to the formatter.
            val localizedCurrencyValue = selectedVariation?.let { product.getVariationPrice(it) }
            val partnerOnsiteStatus = PdpPriceFormatter.getUsdPriceStatus(
                localizedCurrencyValue,
                multiMessage.minAmount,
                multiMessage.maxAmount
            )
            when (partnerOnsiteStatus) {
                PriceRangeState.INITIAL -> multiMessage.initText
                PriceRangeState.BELOW -> multiMessage.belowMinText
                PriceRangeState.ABOVE -> multiMessage.aboveMaxText
                PriceRangeState.WITHIN -> {
                    // When both the Klarna and Afterpay instalment counts are positive,
                    // inRangeText receives two formatted amounts, Afterpay first. Otherwise it
                    // receives one amount built from the shared installments count.
                    if (multiMessage.klarnaInstallments > 0 && multiMessage.afterpayInstallments > 0) {
                        multiMessage.inRangeText.formatPlaceholders().format(
                            PdpPriceFormatter.getUsdInstallmentText(
                                localizedCurrencyValue,
                                multiMessage.afterpayInstallments,
                                multiMessage.minAmount
                            ),
                            PdpPriceFormatter.getUsdInstallmentText(
                                localizedCurrencyValue,
                                multiMessage.klarnaInstallments,
                                multiMessage.minAmount
                            )
                        )
                    } else {
                        // If this single-provider instalment text is null, an empty string is
                        // returned rather than null.
                        PdpPriceFormatter.getUsdInstallmentText(
                            localizedCurrencyValue,
                            multiMessage.installments,
                            multiMessage.minAmount
                        )?.let { spec ->
                            multiMessage.inRangeText.formatPlaceholders().format(
                                spec
                            )
                        } ?: ""
                    }
                }
            }
        }
    }

    fun selectVariation(variationId: String) {
        selectedVariationId.value = variationId
    }
}
