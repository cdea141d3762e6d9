/*
 * Lists an installment payment plan as rows of left and right text, rebuilt by setup from a spec
 * and a place string. In the "orderSummary" place it shows an optional due-today row and a "View
 * next payments" toggle, and the installment rows stay hidden until the toggle expands them. In
 * any other place it shows the upfront and remaining rows, then a divider, with the installment
 * rows always visible. The expanded setter and installmentRows connect setup to the toggle's click
 * listener. setup must run with a non-null spec before place is read.
 */
package com.dorrenia.wish.activity.cart.installments

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import analytics.EventLogger
import app.text2.getDimensionFloat
import app.text2.getDimensionPixelSize
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setMarginsNullable
import app.text2.setMargins
import app.text2.setVisibility
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.InstallmentsScheduleSpec
import com.dorrenia.wish.ui.text.LeftRightText

class InstallmentsScheduleBox @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * isOrderSummaryPlace reads this lateinit field, so reading it before a successful setup
     * throws.
     */
    private lateinit var place: String

    // Only the order summary can collapse and expand the installment rows
    private var expanded = false
        set(value) {
            // Outside the order summary, any assignment is ignored and the field stays false.
            if (!isOrderSummaryPlace) return
            field = value
            // The expanded state shows installments_schedule_box_drawable, and the collapsed state
            // shows the same up icon that setup gives the row at first.
            viewNextPaymentsRow?.setIcon(if (value) R.drawable.installments_schedule_box_drawable else R.drawable.cart_page_controller_up)
            installmentRows.forEach { it.setVisibility(value) }
        }
    private var viewNextPaymentsRow: LeftRightText? = null
    private val installmentRows = mutableListOf<LeftRightText>()

    init {
        orientation = VERTICAL
        background = getThemeDrawable(R.drawable.installments_schedule_box_get_theme_drawable)
        backgroundTintList = ColorStateList.valueOf(getThemeColor(R.color.background_tint_list))
    }

    private val isOrderSummaryPlace: Boolean get() = place == "orderSummary"

    fun setup(installmentsScheduleSpec: InstallmentsScheduleSpec?, place: String) {
        // A null spec leaves the existing rows, place and listener untouched.
        if (installmentsScheduleSpec == null) return
        this.place = place

        val spaceSm = getDimensionPixelSize(R.dimen.referral_bottom_sheet_padding)
        val unit = getDimensionPixelSize(R.dimen.get_dimension_pixel_size)

        // Clearing the views and the list together stops repeated setup calls from stacking rows
        // or toggling rows that are no longer shown. expanded is not reset here.
        removeAllViews()
        installmentRows.clear()

        if (isOrderSummaryPlace) {
            installmentsScheduleSpec.dueToday?.let {
                LeftRightText(context).apply {
                    setup(it.description, it.amount)
                    setMargins(top = spaceSm, bottom = spaceSm)
                    setTextSize(this@InstallmentsScheduleBox.getDimensionFloat(R.dimen.text_size_res))
                    this@InstallmentsScheduleBox.addView(this)
                }
                // This zero-margin divider is added only when a due-today row exists.
                addDivider(0)
            }
            viewNextPaymentsRow = LeftRightText(context).apply {
                setup("View next payments", "")
                setIcon(R.drawable.cart_page_controller_up)
                setMargins(top = spaceSm, bottom = spaceSm)
                setTextSize(this@InstallmentsScheduleBox.getDimensionFloat(R.dimen.text_size_res))
                this@InstallmentsScheduleBox.addView(this)
            }
        } else {
            LeftRightText(context).apply {
                setup(installmentsScheduleSpec.upfrontPaymentRow.description, installmentsScheduleSpec.upfrontPaymentRow.amount)
                setMargins(top = unit)
                this@InstallmentsScheduleBox.addView(this)
            }
            installmentsScheduleSpec.remainingAmountDue?.let {
                LeftRightText(context).apply {
                    setup(it.description, it.amount)
                    this@InstallmentsScheduleBox.addView(this)
                }
            }
            // This divider uses item_margin_x as its top and bottom margin, which separates the
            // summary rows from the breakdown.
            addDivider(getDimensionPixelSize(R.dimen.item_margin_x))
        }

        installmentsScheduleSpec.installmentsBreakdown.forEach { row ->
            val installment = LeftRightText(context).apply {
                setup(row.description, row.amount, false)
                this@InstallmentsScheduleBox.addView(this)
            }
            installmentRows.add(installment)
            // For example, in "orderSummary" with expanded false the row starts hidden, and in any
            // other place it starts visible.
            installment.setVisibility(!isOrderSummaryPlace || expanded)
            // The identity check against last() gives the bottom margin only to the final row. An
            // empty breakdown skips the loop, so last() is never called on an empty list.
            if (row === installmentsScheduleSpec.installmentsBreakdown.last()) {
                installment.setMargins(bottom = unit)
            }
        }

        if (isOrderSummaryPlace) {
            viewNextPaymentsRow?.setOnClickListener {
                // The click event is logged only when the rows expand, not when they collapse.
                expanded = !expanded
                if (expanded) {
                    EventLogger.trackEvent(installmentsScheduleSpec.clickEvent)
                }
            }
        }

        // The impression is logged on every setup with a non-null spec, tagged with the place.
        EventLogger.trackEventWithInfo(installmentsScheduleSpec.impressionEvent, mapOf("place" to place))
    }

    /**
     * Adds a full-width line whose height comes from a dimension resource. Its horizontal margins
     * copy this box's start and end padding, and vMarginDimension sets both its top and bottom
     * margins.
     */
    private fun addDivider(vMarginDimension: Int) {
        val line = View(context).apply {
            layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                this@InstallmentsScheduleBox.getDimensionPixelSize(R.dimen.text_view_bindings_kt_get_dimension_pixel_size)
            )
            setMarginsNullable(
                left = this@InstallmentsScheduleBox.paddingStart,
                top = vMarginDimension,
                right = this@InstallmentsScheduleBox.paddingEnd,
                bottom = vMarginDimension
            )
            setBackgroundColor(this@InstallmentsScheduleBox.getThemeColor(R.color.get_color))
        }
        addView(line)
    }

    companion object
}
