/*
 * Defines an abstract checkbox-backed payment option row, whose checked state always lives in the
 * inflated layout's checkbox rather than in a field. updateSelection is the single entry point for
 * changing that state: it consults canSelect before checking, then calls the subclass's onSelect
 * or onDeselect. setup must run before any selection so that the lateinit cartFragment and
 * cartContext are set.
 */
package com.dorrenia.wish.activity.cart.billing

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import app.cart.timer.CartContext
import com.dorrenia.wish.activity.cart.CartFragment
import app.binding.AfterpayInstallmentsBinding
import app.text2.getLayoutInflater

abstract class InstallmentOptionView : ConstraintLayout {
/**
 * Inflated on first access and attached to this view; a subclass init block that touches binding
 * triggers inflation during construction.
 */
protected val binding: AfterpayInstallmentsBinding by lazy {
    AfterpayInstallmentsBinding.inflate(getLayoutInflater(), this)
}
abstract fun getSpec(): Any

protected lateinit var cartFragment: CartFragment
protected var selectionCoordinator: SelectionCoordinator? = null
protected lateinit var cartContext: CartContext

/**
 * Returns the resulting checked state: already in the requested state gives no callbacks; asking
 * to select when canSelect is false leaves it unchecked; deselecting never consults canSelect.
 */
fun updateSelection(selected: Boolean): Boolean {
    return if (isChecked == selected) {
        isChecked
    } else if (selected && !canSelect()) {
        isChecked
    } else {
        // The checkbox is set before the callbacks so onSelect and onDeselect already see the new
        // isChecked.
        binding.cartPayInFourOptionCheckbox.isChecked = selected
        if (selected) {
            onSelect()
        } else {
            onDeselect()
        }
        isChecked
    }
}

protected abstract fun onSelect()
protected abstract fun onDeselect()

open fun setup(cartFragment: CartFragment) {
    this.cartFragment = cartFragment
    // When the fragment has no cart context, cartContext stays uninitialized and any later read of
    // it throws.
    cartFragment.getCartContext()?.let { this.cartContext = it }
}

@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr)

protected val isChecked: Boolean
    get() = binding.cartPayInFourOptionCheckbox.isChecked

interface SelectionCoordinator {
    fun setInstallmentOptionSelection(installmentOptionView: InstallmentOptionView)
}

/**
 * The default allows every selection; subclasses override this to veto a selection and run side
 * effects instead.
 */
open fun canSelect(): Boolean {
    return true
}
open fun reset() {

}
}
