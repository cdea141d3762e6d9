/*
 * Lays out the cart's installment payment choices and tracks which single option is selected.
 * setup must run first, because it fills the lateinit fragment, context and spec fields that the
 * other methods read. Each option row is built from its part of the InstallmentsSpec and given one
 * shared click listener. A click leads to setInstallmentOptionSelection, which moves the selection
 * only when the new row accepts it. Afterwards the cart's payment mode is reset if the selection
 * has left pay-in-four.
 */
package com.dorrenia.wish.activity.cart.items

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import app.cart.timer.CartContext
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.billing.InstallmentOptionView
import com.dorrenia.wish.activity.cart.billing.PayInFourOptionView
import com.dorrenia.wish.api.model.InstallmentType
import com.dorrenia.wish.api.model.InstallmentsSpec
import app.binding.InstallmentOptionsBinding2
import ui.extensions.hide
import androidx.core.view.isVisible
import app.text2.layoutInflater
import app.text2.setGoneAll
import ui.extensions.show

class CartPaymentStructureView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr), InstallmentOptionView.SelectionCoordinator {
    /**
     * Holds the last row whose updateSelection(true) succeeded and is compared by identity. It is
     * null until a selection is accepted.
     */
    private var selectedOptionView: InstallmentOptionView? = null
    private val binding: InstallmentOptionsBinding2
    /**
     * Shared by every option row, and the cast expects the clicked view to be an
     * InstallmentOptionView.
     */
    private val optionClickListener = OnClickListener { v -> setInstallmentOptionSelection(v as InstallmentOptionView) }

    private lateinit var cartFragment: CartFragment
    private lateinit var cartContext: CartContext
    private lateinit var installmentsSpec: InstallmentsSpec

    init {
        binding = InstallmentOptionsBinding2.inflate(layoutInflater, this)
        orientation = VERTICAL
    }

    private fun setupInstallmentOptions() {
        binding.payFull.visibility = View.VISIBLE
        binding.payFull.setup(installmentsSpec.payFullSpec, cartFragment)
        binding.payFull.setOnClickListener(optionClickListener)
        // Hides all optional rows first, so a repeated setup shows only the rows whose specs are
        // present now.
        setGoneAll(binding.payHalfLater, binding.klarna, binding.afterpay, binding.paypal)

        installmentsSpec.commerceLoanPayHalfSpec?.let {
            // When a pay-half-later spec exists but the resolved mode isn't card, the whole
            // section is hidden. The later rows and the preselection are then skipped.
            if ("PaymentModeCC" == cartContext.resolvePaymentMode(true)) {
                binding.payHalfLater.show()
                binding.payHalfLater.setup(it, cartFragment, this)
                binding.payHalfLater.setOnClickListener(optionClickListener)
            } else {
                hide()
                return
            }
        }

        installmentsSpec.klarnaSpec?.let {
            binding.klarna.show()
            binding.klarna.setup(it, cartFragment)
            binding.klarna.setOnClickListener(optionClickListener)
        }

        installmentsSpec.afterpaySpec?.let {
            binding.afterpay.show()
            binding.afterpay.setup(it, cartFragment)
            binding.afterpay.setOnClickListener(optionClickListener)
        }

        installmentsSpec.paypalSpec?.let {
            binding.paypal.show()
            binding.paypal.setup(it, cartFragment)
            binding.paypal.setOnClickListener(optionClickListener)
        }

        // With no current selection, the order tried is klarna, afterpay, then paypal (only with
        // the global flag), else pay in full. Example: klarna is hidden, afterpay is visible but
        // disabled, and paypal is enabled with the flag off, so payFull is chosen.
        if (selectedOptionView == null) {
            if (cartContext.shouldPreselectInstallment()) {
                if (binding.klarna.visibility == VISIBLE && binding.klarna.isEnabled) {
                    setInstallmentOptionSelection(binding.klarna)
                } else if (binding.afterpay.visibility == VISIBLE && binding.afterpay.isEnabled) {
                    setInstallmentOptionSelection(binding.afterpay)
                } else if (binding.paypal.visibility == VISIBLE && binding.paypal.isEnabled && CartContext.paypalPreselectEnabled) {
                    setInstallmentOptionSelection(binding.paypal)
                } else {
                    setInstallmentOptionSelection(binding.payFull)
                }
            } else {
                setInstallmentOptionSelection(binding.payFull)
            }
        } else if (selectedOptionView!!.visibility != VISIBLE || selectedOptionView != null && !selectedOptionView!!.isEnabled) {
            setInstallmentOptionSelection(binding.payFull)
        }
    }

    private fun updatePayInFourState() {
        // Leaving pay-in-four while it is the active payment mode resets the mode to the default one
        if (selectedOptionView !is PayInFourOptionView && cartContext.selectedPaymentMode == "PaymentModePartnerPayInFour") {
            cartContext.updatePaymentMode(cartContext.defaultPaymentMode())
        }
    }

    fun isVisibleWithin(visibleRect: Rect): Boolean {
        if (!isShown) {
            return false
        }

        val actualPosition = Rect()
        getGlobalVisibleRect(actualPosition)
        // Require room for the whole view above the bottom edge of the visible area
        val height = actualPosition.bottom - actualPosition.top
        // The bottom of the visible area is raised by this view's height. Example: the area bottom
        // is 1000 and the height is 200, so a view whose top is at 800 or lower gets false.
        return actualPosition.intersects(visibleRect.left, visibleRect.top, visibleRect.right, visibleRect.bottom - height)
    }

    fun clearOptionStates() {
        // Resets every row but leaves selectedOptionView as it is.
        binding.payFull.reset()
        binding.payHalfLater.reset()
        binding.klarna.reset()
        binding.afterpay.reset()
        binding.paypal.reset()
    }

    /**
     * Acts like a tap, so the selection goes through the click listener. It returns false for
     * hidden rows and for any other type, including pay in full.
     */
    fun performInstallmentClick(type: InstallmentType): Boolean {
        when(type) {
            InstallmentType.Klarna -> if (binding.klarna.isVisible) {
                binding.klarna.performClick()
                return true
            }

            InstallmentType.Afterpay -> if (binding.afterpay.isVisible) {
                binding.afterpay.performClick()
                return true
            }

            InstallmentType.PayPal -> if (binding.paypal.isVisible) {
                binding.paypal.performClick()
                return true
            }

            InstallmentType.PayHalfLater -> if (binding.payHalfLater.isVisible) {
                binding.payHalfLater.performClick()
                return true
            }

            else -> {}
        }
        return false
    }

    override fun setInstallmentOptionSelection(installmentOptionView: InstallmentOptionView) {
        if (selectedOptionView === installmentOptionView) {
            return
        }

        // If the row refuses the selection, the previous selection and its state stay as they are.
        if (installmentOptionView.updateSelection(true)) {
            selectedOptionView?.updateSelection(false)
            selectedOptionView = installmentOptionView
        }

        updatePayInFourState()
    }

    val installmentOptionSelection: Any?
        get() = if (selectedOptionView != null) selectedOptionView!!.getSpec() else null

    fun setup(cartFragment: CartFragment) {
        this.cartFragment = cartFragment
        // Without a cart context the method returns after storing the fragment. cartContext stays
        // uninitialized, so using it later would throw.
        this.cartContext = cartFragment.cartContext ?: return
        // With no installments spec, the view's visibility and rows are left unchanged.
        cartContext.cart?.installmentsSpec?.let {
            this.installmentsSpec = it
            binding.header.setText(it.sectionTitle)
            show()
            setupInstallmentOptions()
        }
    }
}
