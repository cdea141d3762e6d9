package com.dorrenia.wish.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatSpinner
import com.dorrenia.wish.R
import com.dorrenia.wish.ui.text.ThemedTextView

/**
 * Form field around a [Spinner]: a label above it and an error line under it. Each selection is
 * checked by the verifier, then handed to the change listeners.
 */
class FormSpinnerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseFormField(context, attrs, defStyleAttr) {

    /** Hears the selected item and its position. */
    interface SpinnerChangeListener<T> {
        fun onItemSelected(value: T, position: Int)
        fun onNothingSelected(value: T)
    }

    // Set from initLayout, which runs in the base constructor, so these take no initializer.
    private lateinit var spinner: ErrorableSpinner
    private var spinnerChangeListener: SpinnerChangeListener<Any?>? = null

    override fun initLayout(context: Context, attrs: AttributeSet?) {
        val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        labelView = ThemedTextView(context).apply { visibility = View.GONE }
        spinner = ErrorableSpinner(context)
        errorView = ThemedTextView(context).apply { visibility = View.GONE }
        column.addView(labelView)
        column.addView(spinner)
        column.addView(errorView)
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        host = spinner
        spinner.onFocusChangeListener = View.OnFocusChangeListener { v, hasFocus -> updateFocusColor(v, hasFocus) }
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            @Suppress("UNCHECKED_CAST")
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                val item = parent.getItemAtPosition(position)
                (verifier as FormVerifier<Any?>?)?.let { setErrored(it.verify(item)) }
                (changeListener as FieldChangeListener<Any?>?)?.onFieldChanged(item)
                spinnerChangeListener?.onItemSelected(item, position)
            }

            override fun onNothingSelected(parent: AdapterView<*>) {
                spinnerChangeListener?.onNothingSelected(spinner.selectedItem)
            }
        }
        applyAttributes(context, attrs)
    }

    fun getSpinner(): Spinner = spinner

    @Suppress("UNCHECKED_CAST")
    fun <T> setOnFieldChangedListener(listener: SpinnerChangeListener<T>?) {
        spinnerChangeListener = listener as SpinnerChangeListener<Any?>?
    }

    fun setSpinnerIndex(index: Int) {
        spinner.setSelection(index)
    }

    private class ErrorableSpinner(context: Context) : AppCompatSpinner(context), ErrorableField {
        private var errored = false
        private var softErrored = false

        override fun getErrored() = errored

        override fun setErrored(errored: Boolean) {
            this.errored = errored
            refreshDrawableState()
        }

        override fun setSoftErrored(softErrored: Boolean) {
            this.softErrored = softErrored
            refreshDrawableState()
        }

        override fun getFieldView(): View = this

        override fun onCreateDrawableState(extraSpace: Int): IntArray {
            val drawableState = super.onCreateDrawableState(extraSpace + 1)
            if (errored) {
                View.mergeDrawableStates(drawableState, intArrayOf(R.attr.errored))
            } else if (softErrored) {
                View.mergeDrawableStates(drawableState, intArrayOf(R.attr.softErrored))
            }
            return drawableState
        }
    }
}
