package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.analytics4.CheckoutTracking
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.PaymentMode

/**
 * The cart's ways to pay in full, one row for each payment mode the cart takes (a card row shows
 * the default card). The sheet's action makes the chosen row the cart's payment mode.
 */
class AltPaymentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PaymentListView(context, attrs, defStyle) {

    override fun setup(cartFragment: CartFragment, dialog: PaymentBottomSheet) {
        this.cartFragment = cartFragment
        this.cartContext = cartFragment.cartContext ?: return
        setupList()
        var selectedIndex = "0"
        for ((index, item) in list.withIndex()) {
            val paymentItem = PaymentPreviewItem(context)
            paymentItem.setup(item, index < list.size - 1, dialog)
            // The cart's current payment mode is preselected.
            if (item.paymentMode == cartContext.paymentMode) {
                selectedIndex = index.toString()
                paymentItem.markSelected(true)
                setSelectedView(paymentItem)
            }
            if (!paymentItem.isDisabled()) {
                paymentItem.setOnClickListener { _: View? -> selectItem(paymentItem) }
            }
            addView(paymentItem)
        }
        logEvent(CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE, mapOf("selected_index" to selectedIndex))
    }

    private fun setupList() {
        val card = cartContext.billingInfo?.getDefaultCreditCardInfo(cartContext.paymentProcessor)
        for (mode in cartContext.paymentModes) {
            val preference = PREFERENCES[mode] ?: continue
            val isCard = mode == PaymentMode.CreditCard
            val text = if (isCard && card?.lastFourDigits != null) "${mode.name} ${card.lastFourDigits}" else mode.name
            list.add(PaymentPreviewItemData(text, 0, if (isCard) card else null, preference))
        }
    }

    override fun reset() {
        getSelectedView()?.let { cartContext.setPaymentMode(it.getPaymentMode()) }
        logAction(CheckoutTracking.CartCheckoutAction.CLICK_USE_BILLING)
    }

    private companion object {
        /** The preference names of the modes paid in full (PaymentMode.getPaymentModeFromPreference read backwards). */
        val PREFERENCES = mapOf(
            PaymentMode.CreditCard to "PaymentModeCC",
            PaymentMode.PayPal to "PaymentModePayPal",
            PaymentMode.GoogleWallet to "PaymentModeGoogle",
            PaymentMode.Klarna to "PaymentModeKlarna",
            PaymentMode.Boleto to "PaymentModeBoleto",
            PaymentMode.Oxxo to "PaymentModeOxxo",
            PaymentMode.Pix to "PaymentModePix",
            PaymentMode.Ideal to "PaymentModeIdeal",
            PaymentMode.Venmo to "PaymentModeVenmo",
            PaymentMode.Cashapp to "PaymentModeCashApp",
            PaymentMode.CommerceLoan to "PaymentModeCommerceLoan",
            PaymentMode.AdyenBanking to "PaymentModeAdyenBanking",
            PaymentMode.AchBankTransfer to "PaymentModeAchBankTransfer",
        )
    }
}
