/*
 * Shows an installment summary as two text lines: setup puts the value in the secondary text view
 * and the interest in the tertiary one.
 */
package com.dorrenia.wish.activity.cart.items

import app.binding.GuidelineTextBinding
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

class CartItemsInstallmentsSummaryView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Passing true attaches the inflated layout to this view.
     */
    private val binding = GuidelineTextBinding.inflate(LayoutInflater.from(context), this, true)

    fun setup(value: String, interest: String) {
        binding.secondaryText.text = value
        binding.tertiaryText.text = interest
    }
}
