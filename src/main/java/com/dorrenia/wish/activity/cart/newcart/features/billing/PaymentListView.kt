/*
 * Vertical LinearLayout base for the option list inside the payment sheet. Subclasses fill list,
 * cartFragment and cartContext in setup. They route taps through selectItem, which keeps at most
 * one row checked by clearing the previous one. Analytics go through
 * logBillingBottomSheetAnalyticsEvent and are always tagged with the billing modal module. That
 * method drops events until both lateinit fields are set, so anything logged before setup is lost
 * without error. Leaving the window logs an exit-modal event, which also happens after reset
 * dismisses the sheet.
 */
package com.dorrenia.wish.activity.cart.newcart.features.billing

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.analytics4.CheckoutTracking
import app.cart.timer.CartContext
import com.dorrenia.wish.activity.cart.CartFragment

abstract class PaymentListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    protected val list = mutableListOf<PaymentPreviewItemData>()
    protected lateinit var cartFragment: CartFragment
    protected lateinit var cartContext: CartContext
    private var selectedView: PaymentPreviewItem? = null

    init {
        orientation = VERTICAL
    }

    fun getSelectedView() = selectedView

    fun setSelectedView(view: PaymentPreviewItem?) {
        selectedView = view
    }

    abstract fun setup(cartFragment: CartFragment, dialog: PaymentBottomSheet)


    protected fun selectItem(view: PaymentPreviewItem) {
        val selectedView = getSelectedView()
        // Tapping the already selected row returns early, so no second select event is logged and
        // the row is not unchecked.
        if (view === selectedView) return
        selectedView?.setSelectedState(false)
        setSelectedView(view)
        view.setSelectedState(true)
    }

    abstract fun reset()


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        logBillingBottomSheetAnalyticsEvent(
            CheckoutTracking.CartCheckoutAction.CLICK_EXIT_MODAL,
        )
    }

    protected fun logEvent(action: CheckoutTracking.CartCheckoutAction, extraInfo: Map<String, String>) =
        logBillingBottomSheetAnalyticsEvent(action, extraInfo.toMutableMap())

    protected fun logAction(action: CheckoutTracking.CartCheckoutAction) = logBillingBottomSheetAnalyticsEvent(action)

    protected fun logBillingBottomSheetAnalyticsEvent(
        action: CheckoutTracking.CartCheckoutAction,
        extraInfo: MutableMap<String, String>? = null,
    ) {
        // Checking isInitialized avoids an UninitializedPropertyAccessException when the view
        // detaches or logs before a subclass ran setup.
        if (::cartFragment.isInitialized && ::cartContext.isInitialized) {
            cartFragment.logCheckoutEvent(
                action,
                CheckoutTracking.CartCheckoutModule.BILLING_MODAL_MODULE,
                extraInfo,
            )
        }
    }
}
