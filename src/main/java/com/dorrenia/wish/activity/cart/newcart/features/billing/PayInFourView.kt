/*
 * Lists the cart's pay-in-four partners as selectable rows inside a payment bottom sheet. setup
 * reads the installments spec and fills list data through setupList. It then adds one
 * PaymentPreviewItem per entry, preselects the row whose BNPL type matches the stored
 * PartnerPayInFourType, and wires clicks only on enabled rows. reset later writes the choice back
 * by storing the billing selection again, persisting the selected row's type and setting the
 * pay-in-four payment mode.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.api.model.InstallmentsSpec
import com.dorrenia.wish.api.model.PartnerPayInFourType
import app.analytics4.CheckoutTracking
import app.text2.getStringRes

class PayInFourView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : PaymentListView(context, attrs, defStyle) {
   private lateinit var installmentsSpec: InstallmentsSpec

    override fun setup(cartFragment: CartFragment, dialog: PaymentBottomSheet) {
        // Returns early, with no rows and no impression event, when the cart has no installments
        // spec; cartContext is assigned only after this check.
        this.installmentsSpec = cartFragment.cartContext?.getCart()?.installmentsSpec ?: return
        this.cartContext = cartFragment.cartContext ?: return
        setupList()
        // Sent with the impression event. It stays "0" if no row matches; if several rows match,
        // the last one becomes the selected view and sets this index.
        var selectedIndex = "0"

        for ((index, item) in list.withIndex()) {
            val paymentItem = PaymentPreviewItem(
                context
            )
            paymentItem.setup(item, false,dialog)
            if (PartnerPayInFourType.get() == paymentItem.getBnplType()){
                selectedIndex = index.toString()
                paymentItem.markSelected(true)
                setSelectedView(paymentItem)
            }
            if (!paymentItem.isDisabled()) {
                paymentItem.setOnClickListener { view: View? ->
                    selectItem(paymentItem)
                }
            }
            addView(paymentItem)
        }
        logEvent(CheckoutTracking.CartCheckoutAction.IMPRESS_MODULE, mapOf("selected_index" to selectedIndex))
    }

    fun setupList() {
        // Klarna is added before Afterpay, so with both specs and an empty list Afterpay's row
        // gets index "1".
        if (installmentsSpec.klarnaSpec != null) {
            list.add(PaymentPreviewItemData(
                    installmentsSpec.klarnaSpec?.subtitle ?:this.getStringRes(R.string.klarna_mobile_payment_option),
                    R.drawable.klarna_spread_logo,
                    null,
                    "PaymentModePartnerPayInFour"

            ).apply {
                payInFourType = PartnerPayInFourType.Klarna
                // The row is highlighted while no session spec exists yet.
                this.highlighted = installmentsSpec.klarnaSpec?.klarnaSessionSpec== null
            })
        }
        if (installmentsSpec.afterpaySpec != null) {
            list.add(PaymentPreviewItemData(
                    installmentsSpec.afterpaySpec!!.paymentTitle,
                    installmentsSpec.afterpaySpec!!.paymentResource,
                    null,
                    "PaymentModePartnerPayInFour"
            ).apply {
                this.payInFourType= installmentsSpec.afterpaySpec!!.paymentType
                this.highlighted = installmentsSpec.afterpaySpec!!.afterpaySessionSpec== null
            })
        }
    }

    override fun reset() {
       cartContext.setBillingSelection(cartContext.getBillingSelection())
        getSelectedView()?.getBnplType()?.set()
        cartContext.setPaymentMode("PaymentModePartnerPayInFour")
        logAction(CheckoutTracking.CartCheckoutAction.CLICK_USE_BILLING)
    }
}
