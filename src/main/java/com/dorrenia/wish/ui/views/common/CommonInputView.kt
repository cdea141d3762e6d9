/*
 * Single-line entry field for an email address, a phone number, or either one, built on an
 * inflated form layout. Every edit goes from a text watcher (a phone formatter for the selected
 * country, or a plain fallback) into onInputTextChanged. That method clears any error, decides
 * under the current mode whether the text is a phone number or an email, and updates text,
 * inputType, the country prefix, the flag and the padding. The phone and mixed setup methods must
 * run first, so that selectedCountryCode and the country list exist before digits arrive or the
 * picker opens.
 */
package com.dorrenia.wish.ui.views.common

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.LinearLayoutCompat
import app.binding.EditFormBinding
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api_models.common.CountryCodeData
import countrycode.CountryCodeBottomSheet
import crashreporting.CrashReporter
import app.device.LocaleFlags
import app.text2.getDimensionPixelSize
import app.text2.getFormattedString
import app.text2.getLayoutInflater
import app.text2.getThemeColor
import app.text2.getThemeDrawable
import app.text2.setCompoundDrawables
import app.text2.setGone
import app.text2.setGoneAll
import app.text2.setHorizontalPadding
import app.text2.setVisible
import app.text2.setVisibleAll
import app.text2.setVisibleIf
import app.attrs.ImageLoaders
import provider.LoginFlow

class CommonInputView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0,
) : LinearLayoutCompat(context, attrs, defStyleAttr) {
    // Used both for the mode the field is set up in (inputMode) and for the kind of value last
    // detected (inputType).
    enum class InputType {
        PHONE,
        EMAIL,
        EMAIL_AND_PHONE,
        ;

        /**
         * Mixed mode has no tracking type of its own and is reported as EMAIL.
         */
        fun toTrackingType(): LoginFlow.AuthType =
            when (this) {
                EMAIL -> LoginFlow.AuthType.EMAIL
                PHONE -> LoginFlow.AuthType.PHONE
                else -> LoginFlow.AuthType.EMAIL
            }
    }

    private val binding: EditFormBinding = EditFormBinding.inflate(getLayoutInflater(), this)
    // Stays null until setupPhoneInput or setupMixedInput runs, and until then taps on the country
    // controls do nothing.
    private var countryCodes: List<CountryCodeData>? = null
    private lateinit var selectedCountryCode: CountryCodeData
    // True when no flag drawable exists for the selected ISO code, so the ISO code text is shown
    // in place of the flag.
    private var flagMissing = false

    // While this is set, focus changes keep the error background; calling setError() with no
    // arguments clears it.
    private var hasError = false

    // Created here with no country code. showCountry replaces it and removes the old watcher
    // first, so only one watcher formats and reports each edit.
    var phoneTextWatcher: TextWatcher = createPhoneWatcher()

    // Defaults to mixed until a setup method picks a mode.
    private var inputMode = InputType.EMAIL_AND_PHONE

    // The normalized value: the raw text for email, "+" plus the country code plus the digits for
    // phone, or empty.
    var text = ""
        private set

    var inputType: InputType = InputType.EMAIL
        private set

    var focusChangeListener: OnFocusChangeListener? = null
    var afterTextChangedListener: (() -> Unit)? = null

    init {
        orientation = VERTICAL
        binding.input.addTextChangedListener(phoneTextWatcher)
        val clickListener = OnClickListener { onInputClick(it) }

        binding.countryIcon.setOnClickListener(clickListener)
        binding.countryIsoCode.setOnClickListener(clickListener)
        binding.leftIcon.setOnClickListener(clickListener)

        binding.input.onFocusChangeListener =
            View.OnFocusChangeListener { view, hasFocus ->
                onFocusChanged(view, hasFocus)
            }
        // Only layout attributes given in XML are applied here; with no AttributeSet the default
        // params stay.
        attrs?.let { setChildLayoutParams(it) }

        // Focus goes to the inner field, and this container takes focus only when no child wants
        // it.
        descendantFocusability = FOCUS_AFTER_DESCENDANTS
    }

    // Only ASCII letters count, so "12-34" is treated as letter-free (phone-like) text and "é"
    // alone is not a letter here.
    private fun containsLetter(input: String): Boolean = Regex(".*[a-zA-Z].*").matches(input)

    // Keeps each character for which Char.isDigit is true, e.g. "+1 (555) 010-0199" becomes
    // "15550100199".
    private fun extractDigits(text: CharSequence): String =
        StringBuilder()
            .apply {
                for (char in text) {
                    if (char.isDigit()) {
                        append(char)
                    }
                }
            }.toString()

    // Falls back to a plain watcher when the phone formatting watcher cannot be created
    private fun createPhoneWatcher(countryCode: String? = null) =
        try {
            // The formatter and the fallback both end in onInputTextChanged, so detection runs on
            // every edit either way.
            FormattingTextWatcher(countryCode, this)
        } catch (e: Exception) {
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {}

                override fun afterTextChanged(s: Editable?) {
                    onInputTextChanged(s)
                }
            }
        }

    private fun showCountry(countryCodeData: CountryCodeData) {
        selectedCountryCode = countryCodeData

        binding.leftText.text = getFormattedString(R.string.plus_country_code, countryCodeData.countryCode)
        binding.countryIsoCode.text = countryCodeData.isoCode

        val newWatcher = createPhoneWatcher(countryCodeData.isoCode)
        // The old watcher must come off before the new one goes on, or the previous country's
        // formatter would also rewrite and report each edit.
        binding.input.removeTextChangedListener(phoneTextWatcher)
        phoneTextWatcher = newWatcher
        binding.input.addTextChangedListener(newWatcher)

        // The existing text is reduced to digits and set again so the new country's formatter
        // reformats it. The clear() fires onInputTextChanged with empty text before the digits
        // return, and the cursor is then moved to the end.
        val previousDigits = extractDigits(binding.input.text)
        if (binding.input.text.isNotEmpty()) {
            binding.input.text.clear()
            binding.input.setText(previousDigits)
            binding.input.setSelection(binding.input.text.length)
        }

        val flagResId = LocaleFlags.getFlagResourceId(countryCodeData.isoCode)

        // A resource id of 0 means no flag asset exists. That case is reported, and flagMissing
        // switches the display to the ISO code.
        if (flagResId != 0) {
            ImageLoaders.forView(binding.countryIcon).setResource(flagResId).intoView(binding.countryIcon)
        } else {
            CrashReporter.recordException(Exception("Flag asset not found for " + countryCodeData.isoCode))
        }
        flagMissing = flagResId == 0

        // Runs under whatever inputMode is current at the time of the call.
        updateCountryVisibility()
    }

    private fun openCountryPicker() {
        // Does nothing when no country list has been supplied.
        countryCodes?.let {
            CountryCodeBottomSheet.show(context, it) { item ->
                showCountry(item)
            }
        }
    }

    private fun applyEmailInput(input: Editable) {
        text = input.toString()
        binding.leftText.setGone()
        inputType = InputType.EMAIL
        binding.input.setHorizontalPadding(
            getDimensionPixelSize(R.dimen.gutter_small),
        )
    }

    // Relies on selectedCountryCode having been set by showCountry. Example: country code "44" and
    // input "020 7946" give "+4402079460". Text with no digits, such as "()", gives empty text and
    // leaves inputType as it was.
    private fun applyPhoneInput(input: Editable) {
        val digits = extractDigits(input.toString())
        text =
            if (digits.isNotEmpty()) {
                inputType = InputType.PHONE
                binding.input.setCompoundDrawables(
                    getDimensionPixelSize(R.dimen.menu_max_width),
                )
                "+${selectedCountryCode.countryCode}${digits}"
            } else {
                ""
            }
        binding.leftText.setVisible()
    }

    // Null or empty counts as valid, so setText("") is accepted in PHONE mode.
    private fun isValidPhone(s: CharSequence?): Boolean =
        s.isNullOrEmpty() || Patterns.PHONE.matcher(s).matches()

    // The clicked view is ignored: the flag, the ISO code and the left icon all open the same
    // picker.
    private fun onInputClick(v: View) {
        openCountryPicker()
    }

    private fun onFocusChanged(
        view: View,
        hasFocus: Boolean,
    ) {
        // The background is updated before the listener is called, so the listener sees the new
        // look.
        updateBackground(hasFocus)
        focusChangeListener?.onFocusChange(view, hasFocus)
    }

    private fun updateCountryVisibility() {
        // In mixed mode the country controls appear only once applyPhoneInput has produced a
        // "+"-prefixed value, which needs letter-free text with at least one digit.
        val shouldShow =
            when (inputMode) {
                InputType.PHONE -> true
                InputType.EMAIL_AND_PHONE -> text.isNotEmpty() && text.startsWith("+")
                InputType.EMAIL -> false
            }

        // When the country controls are shown, exactly one of the flag or the ISO code is visible.
        binding.countryIcon.setVisibleIf(shouldShow && !flagMissing)
        binding.countryIsoCode.setVisibleIf(shouldShow && flagMissing)

        if (shouldShow) {
            setVisibleAll(binding.leftIcon, binding.dividerView)
        } else {
            setGoneAll(binding.leftIcon, binding.dividerView)
        }
    }

    // "@123" is a resource id. "48dp" or "48.5dip" is scaled by the screen density into
    // pixels. Anything else must parse as an Int, such as "-1" or "-2" for match_parent and
    // wrap_content. Values like "48px" throw.
    private fun parseDimension(dimension: String) =
        when {
            dimension.startsWith("@") -> getDimensionPixelSize(dimension.substring(1).toInt())
            dimension.endsWith("dp") || dimension.endsWith("dip") -> {
                (dimension.substring(0, dimension.lastIndexOf("d")).toFloat() * resources.displayMetrics.density).toInt()
            }
            else -> {
                dimension.toInt()
            }
        }

    private fun updateBackground(hasFocus: Boolean) {
        if (!hasError) {
            if (hasFocus) {
                binding.formLayout.background = getThemeDrawable(R.drawable.edit_form_focused_background)
                binding.dividerView.setBackgroundColor(getThemeColor(R.color.primary_dark))
            } else {
                binding.formLayout.background = getThemeDrawable(R.drawable.edit_form_background_line)
                binding.dividerView.setBackgroundColor(getThemeColor(R.color.FF848e96))
            }
        }
    }

    private fun setChildLayoutParams(attrs: AttributeSet) {
        // Reads the raw android:layout_height and android:layout_width strings from the XML tag
        // and runs them through parseDimension.
        val heightString =
            attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height")
        val height = parseDimension(heightString)

        val widthString =
            attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_width")
        val width = parseDimension(widthString)

        // Only a positive (fixed) height is moved onto the inner form layout; match_parent (-1)
        // and wrap_content (-2) are skipped. The width goes on this view, whose height always
        // wraps.
        if (height > 0) {
            binding.formLayout.layoutParams = LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
        layoutParams = LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setHint(hint: String?) {
        binding.input.hint = hint
    }

    // Normalizes a value set in code before it reaches the field, whose watcher then runs
    // onInputTextChanged. In PHONE mode a non-phone string is reported and replaced by empty text.
    // In PHONE or mixed mode a phone-like string is cut to its digits, e.g. "555-0100" becomes
    // "5550100", so the formatter and the country prefix rebuild it. In email mode the text passes
    // through unchanged.
    fun setText(text: CharSequence) {
        var isPhone = isValidPhone(text)
        var validItem = text
        if (inputMode == InputType.PHONE && !isPhone) {
            CrashReporter.recordException(IllegalArgumentException("Arbitrary string supplied in PHONE input mode"))
            validItem = ""
        } else if (inputMode == InputType.PHONE && isPhone) {
            validItem = extractDigits(text)
        } else if (inputMode == InputType.EMAIL_AND_PHONE && isPhone) {
            validItem = extractDigits(text)
        }
        binding.input.setText(validItem)
    }

    fun setError(
        errorSpec: IconedBannerSpec? = null,
        forceError: Boolean = false,
    ) {
        // Either argument marks the error. forceError without a spec shows the red outline and
        // leaves the banner as it was.
        if (forceError || errorSpec != null) {
            hasError = true
            binding.formLayout.background = getThemeDrawable(R.drawable.edit_form_error_background)
            binding.dividerView.setBackgroundColor(getThemeColor(R.color.red))
            errorSpec?.let {
                binding.bannerView.bindWithMode(it)
                binding.bannerView.setVisible()
            }
        } else {
            // Clearing always restores the unfocused look. onInputTextChanged then calls
            // updateBackground with the real focus state.
            hasError = false
            binding.bannerView.setGone()
            binding.formLayout.background = getThemeDrawable(R.drawable.edit_form_background_line)
            binding.dividerView.setBackgroundColor(getThemeColor(R.color.FF848e96))
        }
    }

    // Each edit clears the error first and sets the background from focus, then classifies the
    // text. afterTextChangedListener runs last, so it sees the updated text and inputType.
    fun onInputTextChanged(s: Editable?) {
        setError()
        updateBackground(binding.input.hasFocus())

        if (s.isNullOrEmpty()) {
            text = ""
            updateCountryVisibility()
            binding.leftText.setGone()
            // On empty input inputType goes back to EMAIL, except in PHONE mode, where it stays
            // PHONE.
            if (inputMode in listOf(
                    InputType.EMAIL_AND_PHONE,
                    InputType.EMAIL,
                )
            ) {
                inputType = InputType.EMAIL
            }
            binding.input.setHorizontalPadding(
                getDimensionPixelSize(R.dimen.gutter_small),
            )
        } else {
            // Letters in PHONE mode, or letter-free text in EMAIL mode, match neither branch and
            // keep the text and inputType from the previous edit.
            when {
                !containsLetter(s.toString()) && inputMode in
                    listOf(
                        InputType.PHONE,
                        InputType.EMAIL_AND_PHONE,
                    )
                -> {
                    applyPhoneInput(s)
                }
                containsLetter(s.toString()) &&
                    inputMode in
                    listOf(
                        InputType.EMAIL,
                        InputType.EMAIL_AND_PHONE,
                    )
                -> applyEmailInput(s)
            }
            // Runs after classification, so the mixed-mode check sees the new text.
            updateCountryVisibility()
        }

        afterTextChangedListener?.run {
            this()
        }
    }

    fun setupPhoneInput(
        countryCodesList: List<CountryCodeData>,
        defaultCountryCode: CountryCodeData,
    ) {
        this.countryCodes = countryCodesList
        // showCountry runs under the previous mode, so the visibility is recomputed once inputMode
        // becomes PHONE.
        showCountry(defaultCountryCode)
        inputMode = InputType.PHONE
        updateCountryVisibility()
        binding.input.inputType = EditorInfo.TYPE_CLASS_PHONE
        inputType = InputType.PHONE
    }

    fun setupEmailInput() {
        inputMode = InputType.EMAIL
        binding.input.inputType = EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        inputType = InputType.EMAIL
    }

    fun setupMixedInput(
        countryCodesList: List<CountryCodeData>,
        defaultCountryCode: CountryCodeData,
    ) {
        this.countryCodes = countryCodesList
        showCountry(defaultCountryCode)
        inputMode = InputType.EMAIL_AND_PHONE
        // A plain text keyboard lets the user type both letters and digits; inputType is left to
        // detection.
        binding.input.inputType = EditorInfo.TYPE_CLASS_TEXT
    }

    // Returns "US" while no setup has chosen a country.
    fun getSelectCountryCode(): String =
        if (::selectedCountryCode.isInitialized) selectedCountryCode.isoCode else "US"
}
