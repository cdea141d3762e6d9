/*
 * Shows two payment choices from a PaylaterMultipleInstallment spec as a radio group, along with
 * an installment schedule and an optional learn-more sheet. setup must run before any selection,
 * because selectRadioButton reads the lateinit spec and callback. Choosing the auto-payment button
 * shows the schedule and choosing pay-in-full hides it. Each choice logs an event and then reports
 * the button id to the callback.
 */
package com.dorrenia.wish.activity.cart.installments

import app.binding.ViewInstallmentsSelectionBinding
import analytics.EventLogger
import app.text2.layoutInflater
import app.text2.setVisible
import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.PaylaterMultipleInstallment
import com.dorrenia.wish.api.model.PaymentOptionItemType
import com.dorrenia.wish.api.model.WishTextViewSpec
import com.dorrenia.wish.ui.button.RadioButtonGroup
import com.dorrenia.wish.ui.button.WishRadioButton
import com.dorrenia.wish.ui.text.ThemedTextView
import pickup.SheetBuilder

class InstallmentsSelectionSection @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RadioButtonGroup(context, attrs, defStyleAttr) {

    private val binding = ViewInstallmentsSelectionBinding.inflate(layoutInflater, this)
    private lateinit var selectionCallback: SelectionCallback
    private lateinit var spec: PaylaterMultipleInstallment

    /**
     * The callback and spec are assigned before super.setup(), so both exist for any
     * selectRadioButton call; reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    fun setup(spec: PaylaterMultipleInstallment, selectionCallback: SelectionCallback) {
        this.selectionCallback = selectionCallback
        this.spec = spec
        super.setup()
        layoutTransition = LayoutTransition()
        binding.scheduleView.setup(spec.installmentsScheduleSpec, "options")
        // A non-null paymentOptions needs at least two entries, or it[1] throws. When it is null,
        // neither option is filled and no impression is logged. The third argument is false only
        // for the PAYLATER_DISABLED type.
        spec.paymentOptions?.let {
            binding.firstOption.setup(
                it[0].title,
                it[0].description,
                it[0].type != PaymentOptionItemType.PAYLATER_DISABLED
            )
            binding.secondOption.setup(
                it[1].title,
                it[1].description,
                it[1].type != PaymentOptionItemType.PAYLATER_DISABLED
            )
            // Only the first option's impression is logged here; the second option's event fires
            // only when it is selected.
            EventLogger.trackEvent(it[0].impressionEvent)
        }
        // Without a learnMoreSpec, the header gets no subtitle text and no click listener.
        spec.learnMoreSpec?.let { learnMoreSpec ->
            binding.headerView.setSubtitleText(learnMoreSpec.title)
            binding.headerView.setSubtitleClickListener {
                val sheetBuilder = SheetBuilder.create(context)
                sheetBuilder.setTitle(learnMoreSpec.title)
                // The text view is built from the sheet builder's context rather than this view's
                // context.
                val contentTextView = ThemedTextView(sheetBuilder.context)
                WishTextViewSpec.applyTextViewSpec(contentTextView, learnMoreSpec.content)
                sheetBuilder.setBodyView(contentTextView)
                sheetBuilder.show()
                EventLogger.trackEvent(learnMoreSpec.clickEvent)
            }
        }
        setVisible()
    }

    override fun selectRadioButton(radioButton: WishRadioButton) {
        super.selectRadioButton(radioButton)
        // The ids map to the options by index: auto-payment logs paymentOptions[1] and pay-in-full
        // logs paymentOptions[0]. Any other id changes nothing here but still reaches the
        // callback.
        when (radioButton.id) {
            R.id.installment_selection_auto_payment -> {
                binding.scheduleView.visibility = View.VISIBLE
                spec.paymentOptions?.let {
                    EventLogger.trackEventWithInfo(
                        it[1].impressionEvent,
                        mapOf("type" to it[1].type.value)
                    )
                }
            }
            R.id.installment_selection_pay_in_full -> {
                binding.scheduleView.visibility = View.GONE
                spec.paymentOptions?.let {
                    EventLogger.trackEventWithInfo(
                        it[0].impressionEvent,
                        mapOf("type" to it[0].type.value)
                    )
                }
            }
            else -> {}
        }
        selectionCallback.onOptionSelected(radioButton.id)
    }

    interface SelectionCallback {
        fun onOptionSelected(id: Int)
    }
}
