package com.dorrenia.wish.activity.cart.billing.paymentform

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet

import com.dorrenia.wish.R
import com.dorrenia.wish.ui.view.FormTextInputLayout

import app.text2.getDimensionPixelSize
import app.text2.getStringRes

/**
 * OXXO form that collects the payer's name and email, which OxxoHandler saves with the shop's server
 * as the OXXO billing info (the server checks them).
 */
class OxxoPaymentFormView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PaymentFormView(context, attrs, defStyleAttr) {
    private val nameInput = FormTextInputLayout(context)
    private val emailInput = FormTextInputLayout(context)

    override fun getPaymentModeName(): String {
        return "OXXO"
    }

    override fun setupView() {
        val paddingMedium = getDimensionPixelSize(R.dimen.spacing_medium)
        setPadding(paddingMedium, paddingMedium, paddingMedium, paddingMedium)
        nameInput.setLabel(getStringRes(R.string.shipping_form_full_name))
        emailInput.setLabel(getStringRes(R.string.email_address))
        addView(nameInput)
        addView(emailInput)
    }

    override fun validateParameters(parameters: Bundle): Boolean {
        parameters.putString("ParamName", nameInput.text)
        parameters.putString("ParamEmail", emailInput.text)
        return true
    }
}
