/*
 * A payment form for VENMO with no fields that relies on its own next button.
 * isCustomNextButtonEnabled returns true, setupView asks the connector to set the custom listener
 * when needed, and setCustomNextButtonListener attaches the given listener to the layout's next
 * button.
 */
package com.dorrenia.wish.activity.cart.billing.paymentform

import app.binding.VenmoPaymentBinding

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.dorrenia.wish.R

import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater

class VenmoPaymentFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PaymentFormView(context, attrs, defStyleAttr) {
    override fun getPaymentModeName(): String {
        return "VENMO"
    }

    /**
     * Returning true tells the billing flow that this form supplies its own next button.
     */
    override fun isCustomNextButtonEnabled(): Boolean {
        return true
    }

    private val binding = VenmoPaymentBinding.inflate(getLayoutInflater(), this, true)

    var loaded = false

    override fun setupView() {
        val padding = getDimensionPixelSize(R.dimen.spacing_page_margin)
        setPadding(padding, padding, padding, padding)
        // The connector receives this view and decides whether to call
        // setCustomNextButtonListener.
        uiConnector?.setCustomButtonListenerIfNeeded(this)
    }

    override fun setCustomNextButtonListener(listener: View.OnClickListener?) {
        // Passing null removes the button's click handler.
        binding.nextButton.setOnClickListener(listener);
    }
}
