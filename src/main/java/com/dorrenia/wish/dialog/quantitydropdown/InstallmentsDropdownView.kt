/*
 * Turns the shared image-and-text dropdown into an installments picker. A caller first pushes the
 * current label and selection through setInstallments. It then arms the row with
 * setupForInstallments, which opens an InstallmentsDropdownSheet on tap, or with
 * setupErrorMessage, which sends the tap to the cart's service fragment. Each arming call replaces
 * the container's single click listener, and clearClickListener removes it.
 */
package com.dorrenia.wish.dialog.quantitydropdown

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.InstallmentsDropdownEntry
import com.dorrenia.wish.ui.activities.common.BaseActivity
import pickup.InstallmentsDropdownSheet

class InstallmentsDropdownView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : QuantityDropdownView(context, attrs, defStyleAttr) {
    var numInstallments: Int = 1
    /**
     * Read when the row is tapped rather than captured at setup, so a later setInstallments call
     * changes which entry the sheet preselects; it stays 0 until set.
     */
    var selectedInstallmentIndex: Int = 0

    fun setupForInstallments(
        dropdownEntries: List<InstallmentsDropdownEntry>,
        fromCreditCardView: Boolean,
        isNewCartUi: Boolean,
        quantitySelectedListener: (quantity: Int) -> Unit
    ) {
        // Forces full width only when the container already has layout params; when there are
        // none, the safe call leaves them null.
        binding.container.layoutParams = binding.container.layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }

        binding.container.setOnClickListener(
            View.OnClickListener {
                showInstallmentsDialog(
                    dropdownEntries,
                    quantitySelectedListener,
                    fromCreditCardView,
                    isNewCartUi,
                    it
                )
            }
        )
    }

    fun clearClickListener() {
        binding.container.setOnClickListener(null)
    }

    fun setupErrorMessage(cartFragment: CartFragment) {
        binding.container.setOnClickListener(View.OnClickListener { view: View? -> openCartServiceDialog(cartFragment, view) })
    }

    fun setInstallments(displayText: String, numInstallments: Int, selectedInstallmentIndex: Int) {
        binding.text.text = displayText
        this.numInstallments = numInstallments
        this.selectedInstallmentIndex = selectedInstallmentIndex
    }

    fun setIconTintPrimary() {
        binding.image.setColorFilter(ContextCompat.getColor(context, R.color.primary))
    }

    fun setIconTintSecondary() {
        binding.image.setColorFilter(ContextCompat.getColor(context, R.color.secondary_text_color2))
    }

    fun setTextColor(colorRes: Int) {
        binding.text.setTextColor(ContextCompat.getColor(context, colorRes))
    }

    private fun showInstallmentsDialog(
        dropdownEntries: List<InstallmentsDropdownEntry>,
        quantitySelectedListener: (quantity: Int) -> Unit,
        fromCreditCardView: Boolean,
        isNewCartUi: Boolean,
        view: View
    ) {
        // The chosen installment reaches the caller only through quantitySelectedListener, and
        // nothing here updates the label or index on selection until setInstallments is called
        // again. The two literal false arguments are passed unchanged on every open.
        InstallmentsDropdownSheet.create(
            context,
            dropdownEntries,
            selectedInstallmentIndex,
            quantitySelectedListener,
            false,
            false,
            fromCreditCardView,
            isNewCartUi
        ).show()
    }

    private fun openCartServiceDialog(fragment: CartFragment, view: View?) {
        // withServiceFragment supplies both the activity and the service fragment; only the
        // service fragment's installments error handler is used.
        fragment.withServiceFragment { baseActivity: BaseActivity, serviceFragment: CartServiceFragment ->
            onCartServiceOpened(baseActivity, serviceFragment)
        }
    }

    private fun onCartServiceOpened(baseActivity: BaseActivity, serviceFragment: CartServiceFragment) {
        serviceFragment.handleInstallmentsErrorClick()
    }
}
