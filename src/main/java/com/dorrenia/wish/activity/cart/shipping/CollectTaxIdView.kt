/*
 * Builds a tax-ID form from a CollectTaxIdSpec: a title, a description and one TaxIdRowView per
 * option, with at most one row selected at a time. setup chooses the initial row, taps move the
 * selection, and getTaxId and showError act only on the selected row.
 */
package com.dorrenia.wish.activity.cart.shipping

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.text2.applyPlainText
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.api.model.CollectTaxIdSpec
import com.dorrenia.wish.api.model.TaxIdTuple

class CollectTaxIdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    private var selectedRow: TaxIdRowView? = null

    init {
        orientation = VERTICAL
    }

    /**
     * Selecting the new row before clearing the old keeps a single selection; re-selecting the
     * current row is a no-op.
     */
    private fun selectTaxIdRow(taxIdRowView: TaxIdRowView) {
        if (selectedRow != taxIdRowView) {
            taxIdRowView.setSelectedState(true)
            selectedRow?.setSelectedState(false)
            selectedRow = taxIdRowView
        }
    }

    fun showError(errorMessage: String?): Unit? {
        return selectedRow?.run {
            setError(errorMessage)
        }
    }

    /**
     * Null when no row is selected, or when the selected row's input is empty, in which case that
     * row also shows its error.
     */
    fun getTaxId(): TaxIdTuple? {
        return selectedRow?.getTaxId()
    }

    fun setup(spec: CollectTaxIdSpec?, isDialog: Boolean) {
        if (spec == null) {
            setGone()
            return
        }

        // Header
        addView(TextView(context).apply {
            if (isDialog) {
                applyPlainText(spec.titleDialog)
            } else {
                applyPlainText(spec.title)
            }
        })

        // Description
        addView(
            TextView(context).apply {
                applyPlainText(spec.description)
            }
        )

        // radio rows
        spec.options.forEach {
            val view = TaxIdRowView(context)
            view.setup(it)
            view.setOnClickListener { selectTaxIdRow(view) }
            addView(view)

            // If we haven't selected a row already, just pick this one.
            if (selectedRow == null) {
                selectTaxIdRow(view)
            }

            // Prefer a row that has a value while the selected row is still empty.
            if (!it.value.isNullOrEmpty() && TextUtils.isEmpty(selectedRow?.getValue())) {
                selectTaxIdRow(view)
            }
        }

        setVisible()
    }
}
