package com.dorrenia.wish.activity.cart.billing.paymentform

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.cart.timer.CartContext
import com.dorrenia.wish.activity.cart.billing.BillingOptions
import spans.Recyclable

/**
 * The form of one payment method, in the cart's billing section or on a screen of its own. Its host
 * calls initialize() once, then loadPaymentMethods() when the form is shown. A form in the cart
 * reaches the cart through uiConnector; on a screen of its own uiConnector stays null.
 */
abstract class PaymentFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), Recyclable {

    /** What a form asks of the cart that hosts it. */
    interface UiConnector {
        val cartContext: CartContext?
        fun showLoading()
        fun hideLoading()
        fun goToNextStep()
        fun refreshCart()
        fun onNoSavedCards()
        fun setCustomButtonListenerIfNeeded(formView: PaymentFormView)
        fun selectBillingChannel(channel: BillingOptions.BillingChannel, refresh: Boolean)
    }

    var uiConnector: UiConnector? = null

    init {
        orientation = VERTICAL
    }

    fun initialize() {
        initializeUi()
        setupView()
    }

    fun loadPaymentMethods() {
        ensureCartAttached()
        onShown()
    }

    open fun getPaymentModeName(): String? = null

    open fun initializeUi() {}

    open fun setupView() {}

    open fun ensureCartAttached() {}

    open fun validateParameters(parameters: Bundle): Boolean = true

    open fun isReady(): Boolean = true

    open fun isNextButtonEnabled(): Boolean = true

    open fun isCustomNextButtonEnabled(): Boolean = false

    open fun setCustomNextButtonListener(listener: View.OnClickListener?) {}

    open fun refreshOnSelect() {}

    open fun refreshForBillingInfo() {}

    open fun onSaveState(outState: Bundle) {}

    open fun onRestoreState(savedInstanceState: Bundle?) {}

    open fun saveState(args: Bundle) = onSaveState(args)

    /** True when the form took its state from args. */
    open fun restoreState(args: Bundle): Boolean {
        onRestoreState(args)
        return true
    }

    /** True when the form took the back press. */
    open fun handleBackPressed(): Boolean = false

    open fun cleanup() {}
}
