/*
 * Shows a tappable picker row that opens a bottom sheet listing the option names of a
 * WishBottomSheetPickerSpec and records the chosen WishPickerOption. setup must run first: it
 * fills the title and hint and wires the click. After that, a pick clears the error look, writes
 * the name into the row and calls the callback. setErrorText puts the row into its error state
 * from outside.
 */
package com.dorrenia.wish.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.TextRowBinding
import analytics.EventLogger
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.productdetails.sizingsuggestions.SizingSuggestionsBottomSheet
import com.dorrenia.wish.api.model.WishBottomSheetPickerSpec
import com.dorrenia.wish.api.model.WishPickerOption
import app.text2.layoutInflater
import app.text2.setGone
import app.text2.setTextSpec
import app.text2.setVisible

class BottomSheetPickerView
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0,
    ) : ConstraintLayout(context, attrs, defStyle) {
        private val binding =
            TextRowBinding.inflate(
                layoutInflater,
                this,
            )

        // Written by the picker callback and by setCurrentSelection; null until one of those runs.
        private var currentSelection: WishPickerOption? = null

        fun setCurrentSelection(option: WishPickerOption?) {
            currentSelection = option
        }

        fun getCurrentSelection(): WishPickerOption? {
            return currentSelection
        }

        fun setup(
            spec: WishBottomSheetPickerSpec?,
            onSelection: ((option: WishPickerOption) -> Unit)?,
        ) {
            // A null spec, or a null or empty option list, hides the whole row and wires no click.
            if (spec == null || spec.options.isNullOrEmpty()) {
                setGone()
                return
            }
            setVisible()

            val viewHolder = binding

            spec.title?.let { viewHolder.third.setTextSpec(it) }
            spec.hint?.let { viewHolder.second.hint = it }

            viewHolder.second.setOnClickListener {
                handleOptionsClick(
                    spec,
                    this,
                    viewHolder,
                    onSelection,
                    it,
                )
            }
        }

        private fun handleOptionsClick(
            spec: WishBottomSheetPickerSpec,
            view: BottomSheetPickerView,
            binding: TextRowBinding,
            onSelection: ((option: WishPickerOption) -> Unit)?,
            it: View,
        ) {
            spec.actionClickEvent?.let { EventLogger.trackEvent(it) }

            val names = spec.options.orEmpty().map { it.name }
            view.showPickerSheet(names, spec.title?.text ?: "") {
                binding.first.setGone()
                // The negated attribute in the state array clears the error state that
                // setErrorText sets on the same background.
                binding.second.background.state = intArrayOf(-R.attr.state_error)
                binding.second.text = it
                // Takes the first option whose name equals the chosen text, so with duplicate
                // names the earlier option is reported; first throws if no name matches.
                val selection = spec.options.orEmpty().first { option -> option.name == it }
                view.currentSelection = selection
                onSelection?.invoke(selection)
            }
        }

        private fun showPickerSheet(
            options: List<String>,
            title: String,
            onSelection: (String) -> Unit,
        ) {
            val modal =
                SizingSuggestionsBottomSheet.show(
                    context,
                    title,
                    options,
                    onSelection,
                )
            modal.show()
        }

        fun setErrorText(text: String?): Any {
            val viewHolder = binding
            // The error state is set even when text is null; only the message row is hidden in
            // that case.
            viewHolder.second.background.state = intArrayOf(R.attr.state_error)
            return text?.let {
                viewHolder.first.apply {
                    this.text = text
                    setVisible()
                }
            } ?: binding.first.setGone()
        }
    }
