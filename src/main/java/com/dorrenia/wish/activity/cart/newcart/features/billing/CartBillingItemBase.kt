/*
 * Sealed ConstraintLayout base for one billing option row in the cart, which inflates a
 * payment-option layout into itself. It holds the fragment, the cart context and the analytics
 * extras that subclasses fill in. updateSelection rebinds the embedded preview row from the cart
 * context, shows that row only while the option is selected, and logs a billing-section click when
 * the option becomes selected. cartFragment and cartContext are lateinit, so both must be assigned
 * before updateSelection runs.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics4.CheckoutTracking
import app.binding.PaymentOptionBinding
import app.cart.timer.CartContext
import app.text2.getLayoutInflater
import app.text2.setVisibleOrGone
import com.dorrenia.wish.activity.cart.CartFragment

sealed class CartBillingItemBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : ConstraintLayout(context, attrs, defStyle) {

    protected val binding = PaymentOptionBinding.inflate(getLayoutInflater(), this)
    protected var impressionIndex = ""
    protected var extraInfo: Map<String, String> = mapOf()
    protected var showDivider: Boolean = false

    protected lateinit var cartFragment: CartFragment
    protected lateinit var cartContext: CartContext

    open fun setSelectedState(selected: Boolean) {
        binding.radioButton.isChecked = selected
    }

    open fun updateSelection(isSelected: Boolean) {
        binding.radioButton.isChecked = isSelected
        binding.item.setupCashApp(
            data = cartContext.getPaymentPreviewItemData(),
            showDivider = showDivider,
            cartContext = cartContext
        )
        // An unselected option collapses its preview row, so only the chosen option shows its
        // payment details and banner.
        binding.item.setVisibleOrGone(isSelected)
        if (isSelected) {
            cartFragment.logCheckoutEvent(
                CheckoutTracking.CartCheckoutAction.CLICK_BILLING_RADIO_OPTION,
                CheckoutTracking.CartCheckoutModule.BILLING_SECTION_MODULE,
                extraInfo,
            )
        }
    }
}
