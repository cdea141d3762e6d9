/*
 * Renders a title and two tappable labels, one for country and one for size, from a
 * SizingSuggestionsPickerState. bindState rebinds labels, loading spinners and click handlers on
 * every call. A click logs a tracking event, opens a bottom sheet listing option names, and maps
 * the tapped name back to its option object. That object is published through countrySelection or
 * sizeSelection, which callers observe via countryObservable and sizeObservable.
 */
package com.dorrenia.wish.activity.productdetails.sizingsuggestions

import analytics.EventLogger
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.binding.DualProgressBinding
import com.dorrenia.wish.activity.productdetails.sizingsuggestions.SizingSuggestionsPickerState.SpinnerState
import pickup.BottomSheetUtils
import app.sizing.SizingSuggestionsCountrySpec
import app.sizing.SizingSuggestionsSizeSpec2
import app.text2.getLayoutInflater
import app.text2.getStringRes
import app.text2.setGone
import app.text2.setVisible
import com.dorrenia.wish.R

class SizingSuggestionsPickerView : ConstraintLayout {

    private val binding = DualProgressBinding.inflate(
        getLayoutInflater(),
        this
    )

    private val countrySelection = MutableLiveData<SizingSuggestionsCountrySpec>()

    private val sizeSelection = MutableLiveData<SizingSuggestionsSizeSpec2>()

    val countryObservable: LiveData<SizingSuggestionsCountrySpec>
        get() = countrySelection

    val sizeObservable: LiveData<SizingSuggestionsSizeSpec2>
        get() = sizeSelection

    constructor(context: Context) : this(context, null, 0)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private fun onCountryButtonClicked(pickerState: SizingSuggestionsPickerState, view: View) {
        EventLogger.TrackingEvent.CLICK_SIZING_SUGGESTIONS_COUNTRY.send()
        // title string resource for the country options dialog
        val title = getStringRes(R.string.sizing_suggestions_picker_view_title)
        // Countries are listed by name and matched back by name in selectCountry, so two options
        // sharing a name both resolve to the first one.
        val options = pickerState.countryState.options.map { it.name }
        showOptionsDialog(
            options,
            title
        ) { selectedCountry -> selectCountry(pickerState, selectedCountry) }
    }

    private fun selectCountry(pickerState: SizingSuggestionsPickerState, selectedCountry: String) {
        // pickerState is the same snapshot the dialog's names came from, so a match is found;
        // first would throw NoSuchElementException if none were.
        val country = pickerState.countryState.options.first {
            it.name == selectedCountry
        }
        countrySelection.setValue(country)
    }

    private fun onSizeButtonClicked(
        pickerState: SizingSuggestionsPickerState,
        binding: DualProgressBinding,
        view: View
    ) {
        EventLogger.TrackingEvent.CLICK_SIZING_SUGGESTIONS_SIZE.send()
        // The size dialog title joins the picker title with the country label's current text, e.g.
        // "Shoe size" and "UK" give "Shoe size (UK)".
        val title = "${pickerState.pickerTitle} (${binding.firstLabel.text})"
        val options = pickerState.sizeState.options.map { it.displayName }
        showOptionsDialog(
            options,
            title
        ) { selectedSize ->
            selectSize(pickerState, selectedSize)
        }
    }

    private fun selectSize(pickerState: SizingSuggestionsPickerState, selectedSize: String) {
        // Matched by displayName, the same field the dialog listed, so duplicate display names
        // resolve to the first option.
        val size = pickerState.sizeState.options.first {
            it.displayName == selectedSize
        }
        sizeSelection.setValue(size)
    }

    private fun showOptionsDialog(
        options: List<String>,
        title: String,
        onSelection: (String) -> Unit
    ) {
        val dialog = SizingSuggestionsBottomSheet.show(
            context,
            title,
            options,
            onSelection
        )
        // The peek height is applied to the dialog before show() is called.
        BottomSheetUtils.setPeekHeight(
            context,
            dialog
        )
        dialog.show()
    }

    private fun bindSpinner(
        spinnerState: SpinnerState<*>,
        text: TextView,
        loadingSpinner: View
    ) {
        // Runs after bindState has already set the label from selectedOption, so in the loading
        // case it replaces that text with null.
        if (spinnerState.isLoading) {
            text.text = null
            loadingSpinner.setVisible()
        } else {
            text.text = spinnerState.selectedOption
            loadingSpinner.setGone()
        }
    }

    fun bindState(pickerState: SizingSuggestionsPickerState?) {
        // A missing or uninitialized state only hides the picker; labels and listeners from any
        // earlier bind are left in place.
        if (pickerState == null || !pickerState.isInitialized) {
            setGone()
            return
        }

        setVisible()
        binding.thirdLabel.text = pickerState.pickerTitle
        binding.firstLabel.text = pickerState.countryState.selectedOption
        binding.secondLabel.text = pickerState.sizeState.selectedOption
        // Listeners are replaced on each bind and capture this pickerState, so a dialog always
        // lists the options from the latest bind.
        binding.firstLabel.setOnClickListener { onCountryButtonClicked(pickerState, it) }
        bindSpinner(
            pickerState.sizeState,
            binding.secondLabel,
            binding.secondProgressBar
        )
        binding.secondLabel.setOnClickListener { onSizeButtonClicked(pickerState, binding, it) }
        bindSpinner(pickerState.countryState, binding.firstLabel, binding.firstProgressBar)
    }
}
