package com.dorrenia.wish.activity.cart.billing.creditcardform

import android.content.Context
import android.util.AttributeSet
import com.dorrenia.wish.ui.text.ThemedEditText

/** The card form's card number field. */
class CreditCardFormCreditCardField @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : ThemedEditText(context, attrs)
