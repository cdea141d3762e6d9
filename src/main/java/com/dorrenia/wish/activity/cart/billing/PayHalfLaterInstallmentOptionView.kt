/*
 * Implements a pay-half-later option whose selection needs a due date first. canSelect either
 * redirects to billing, accepts an existing date, or opens a date picker and refuses. The picker
 * callback stores the day at midnight, pushes it to the cart fragment, then asks the coordinator
 * to select this view again, which now passes canSelect. updateDueDateViews refreshes the subtext,
 * due-date label and cart summary after each selection change and during setup, so spec must be
 * assigned first.
 */
package com.dorrenia.wish.activity.cart.billing

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.DatePicker
import analytics.EventLogger
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.activity.cart.CartFragment
import com.dorrenia.wish.activity.cart.CartServiceFragment
import com.dorrenia.wish.api.model.CommerceLoanPayHalfSpec
import dateutils.formatLocalizedDate
import app.text2.applyTextViewSpec
import app.text2.setGone
import app.text2.setTextOrHide
import java.util.Calendar
import java.util.Date

class PayHalfLaterInstallmentOptionView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : InstallmentOptionView(context, attrs, defStyleAttr) {
    private lateinit var cartActivity: CartActivity
    private lateinit var spec: CommerceLoanPayHalfSpec

    /**
     * Stays null until the user picks a day; canSelect uses its presence to decide between
     * accepting and opening the picker.
     */
    private var dueDate: Date? = null

    override fun onSelect() {
        cartContext.setPayHalfLaterSelected(true)
        cartContext.setPaymentMode("PaymentModeCC")
        EventLogger.TrackingEvent.CLICK_MOBILE_COMMERCE_LOAN_PAY_HALF_OPTION.send()

        updateDueDateViews()
    }

    override fun onDeselect() {
        cartContext.setPayHalfLaterSelected(false)
        updateDueDateViews()
    }

    private fun showDatePicker() {
        EventLogger.TrackingEvent.CLICK_MOBILE_COMMERCE_LOAN_PAY_HALF_ADJUST_DATE.send()

        // Starts at the current moment and is overwritten only when a stored due date is used.
        val calendar = Calendar.getInstance()
        // The picker opens on the chosen due date only when the cart carries a commerce-loan
        // tab; otherwise it opens on today.
        val selectedDate = cartContext.commerceLoanTabSpec?.let { dueDate }

        if (selectedDate != null) {
            calendar.time = selectedDate
        }

        // Requires the activity's service fragment to be a CartServiceFragment, otherwise the cast
        // throws.
        val serviceFragment = cartActivity.serviceFragment as CartServiceFragment
        serviceFragment.showPayHalfDatePicker(
                spec.maxDaysForPayment,
                calendar
        ) { view: DatePicker?, year: Int, month: Int, dayOfMonth: Int ->
            val startCal = Calendar.getInstance().apply { set(year, month, dayOfMonth) }
            // Zeroes the time of day, so a day picked at 15:42 is stored as that day at
            // 00:00:00.000.
            dueDate = startCal.apply {
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time

            cartFragment.setPayHalfSelectedDate(dueDate as Date)
            // Re-enters selection; with dueDate now set, canSelect returns true and the checkbox
            // becomes checked.
            selectionCoordinator?.setInstallmentOptionSelection(this)
        }
    }

    private fun updateDueDateViews() {
        // Shadows the field with the formatted string, or null when no day has been picked.
        val dueDate = localizedDueDate

        if (dueDate != null) {
            // Both spec strings are format patterns that receive the localized date as their
            // argument.
            binding.cartPayInFourOptionSubtext.text = String.format(spec.chargeCard, dueDate)
            binding.cartPayHalfDueDate.text = String.format(spec.paymentDue, dueDate)
            // The due-date label shows only while checked, so onDeselect hides it again through
            // this same method.
            binding.cartPayHalfDueDate.visibility = if (isChecked) View.VISIBLE else View.GONE
        } else {
            binding.cartPayInFourOptionSubtext.setTextOrHide(spec.payHalfNowSubtext)
            binding.cartPayHalfDueDate.setGone()
        }

        // The summary receives the formatted date or null together with both installment amounts
        // before recomputing.
        cartFragment.cartSummary?.setupPayInFourInstallments(dueDate, spec.firstAmount, spec.secondAmount)
        cartFragment.cartSummary?.updateSummaries()
    }

    private val localizedDueDate: String?
        get() {
            return dueDate?.let { formatLocalizedDate(it) }
        }

    override fun getSpec(): Any = spec

    /**
     * If the commerce loan can't be used yet, opens the billing page and cancels the selection.
     *
     * Otherwise, if a date has not been selected, pops up the date picker.
     */
    override fun canSelect(): Boolean {
        // An event id of -1 turns off the billing redirect; otherwise an unusable commerce loan
        // sends the user to billing and refuses the selection.
        return if ((spec.toBillingPageClickEventId != -1) && !cartContext.canUseCommerceLoan()) {
            // open billing page right away
            cartFragment.setPayHalfPageDeepLink(true)
            cartFragment.openBillingPaymentInfoPage(false)
            EventLogger.trackEvent(spec.toBillingPageClickEventId)
            false
        } else if (dueDate != null) {
            true
        } else {
            showDatePicker()
            // Refusing here keeps the checkbox unchecked while the picker is open; the picker
            // callback reselects later.
            false
        }
    }

    /**
     * super.setup runs first so cartFragment is set, and spec is assigned before
     * updateDueDateViews reads it.
     */
    fun setup(spec: CommerceLoanPayHalfSpec, cartFragment: CartFragment, selectionCoordinator: InstallmentOptionView.SelectionCoordinator) {
        super.setup(cartFragment)

        this.spec = spec
        this.cartContext = cartContext
        this.cartFragment = cartFragment
        // The hosting context must be a CartActivity, otherwise the cast throws.
        cartActivity = context as CartActivity
        this.selectionCoordinator = selectionCoordinator

        binding.cartPayInFourOptionTitle.text = spec.payHalfNowText
        updateDueDateViews()
        binding.cartPayHalfDueDate.setOnClickListener { showDatePicker() }

        binding.cartPayHalfLearnMoreLink.applyTextViewSpec(spec.learnMoreFaqTextSpec)
        isEnabled = spec.canPayLater

        // If a user deep-linked the selection page of this payment option from cart page and the commerce loan can be used, then we deem it selected after 1 second.
        if (cartFragment.payHalfPageDeepLink() && cartContext.canUseCommerceLoan()) {
            // The flag is cleared before posting so a later setup call does not schedule a second
            // automatic selection.
            cartFragment.setPayHalfPageDeepLink(false)
            postDelayed({ selectionCoordinator.setInstallmentOptionSelection(this) }, 1000L)
        }
    }
}
