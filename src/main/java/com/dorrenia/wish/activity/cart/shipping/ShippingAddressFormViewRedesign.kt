package com.dorrenia.wish.activity.cart.shipping

import android.content.Context
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListPopupWindow
import android.widget.ProgressBar
import app.shipping.autocomplete.AddressCallback
import app.shipping.autocomplete.AddressEvent
import app.shipping.autocomplete.DismissLoading
import app.shipping.autocomplete.FindAddresses
import app.shipping.autocomplete.RetrieveAddresses
import app.shipping.autocomplete.ShowAddressDetail
import app.shipping.autocomplete.ShowAddresses
import app.shipping.autocomplete.ShowLoading
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.WishShippingInfo
import com.dorrenia.wish.api_models.cartsplit.ShippingAddressSpec
import com.dorrenia.wish.dialog.address.AddressVerificationInfo
import org.json.JSONObject

/**
 * The shipping-address form: one text field per address field, keyed by the names the server
 * uses for them (shipping-address/add-or-update's parameters and its error_fields). It keeps the
 * address-verification state of the form (rounds shown, the user's last answer) for its host.
 */
class ShippingAddressFormViewRedesign @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs), AddressVerificationListener {

    private val fields = LinkedHashMap<String, EditText>()
    private var baseAddress: WishShippingInfo? = null
    private var responseAction: AddressVerificationInfo.ResponseAction? = null
    private var verificationRounds = 0
    private var currentErrorKeys: List<String> = emptyList()

    private var entryCompletedCallback: Runnable? = null
    private var autocompleteCallback: AddressCallback? = null
    private var filling = false

    private var progressBar: ProgressBar? = null
    private var suggestionPopup: ListPopupWindow? = null
    private var suggestionAdapter: ArrayAdapter<String>? = null
    private var suggestions: List<ShippingAddressSpec> = emptyList()

    init {
        orientation = LinearLayout.VERTICAL
    }

    /** Builds the fields (once) and starts a fresh verification state. */
    fun initialize() {
        if (fields.isEmpty()) {
            addField(KEY_NAME, R.string.shipping_form_full_name, InputType.TYPE_TEXT_VARIATION_PERSON_NAME)
            addField(KEY_STREET_1, R.string.shipping_form_street_address1, InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
            addField(KEY_STREET_2, R.string.shipping_form_street_address2, InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS)
            addField(KEY_CITY, R.string.shipping_form_city, 0)
            addField(KEY_STATE, R.string.state, 0)
            addField(KEY_ZIPCODE, R.string.zipcode, 0)
            addField(KEY_COUNTRY, R.string.shipping_form_country_code, InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS)
            addField(KEY_PHONE, R.string.shipping_form_phone_number, 0).apply {
                inputType = InputType.TYPE_CLASS_PHONE
                imeOptions = EditorInfo.IME_ACTION_DONE
                setOnEditorActionListener { _, actionId, _ ->
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        entryCompletedCallback?.run()
                        true
                    } else {
                        false
                    }
                }
            }
            val bar = ProgressBar(context).apply { visibility = View.GONE }
            progressBar = bar
            addView(bar)
            fields.getValue(KEY_STREET_1).addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val text = s?.toString()?.trim().orEmpty()
                    if (!filling && text.length >= MIN_SEARCH_LENGTH) {
                        autocompleteCallback?.onIntent(FindAddresses(text, null, value(KEY_COUNTRY)))
                    }
                }
            })
        }
        responseAction = null
        verificationRounds = 0
        showErrors(emptyList(), null)
    }

    private fun addField(key: String, hintRes: Int, variation: Int): EditText {
        val field = EditText(context).apply {
            setHint(hintRes)
            inputType = InputType.TYPE_CLASS_TEXT or variation
            setSingleLine(true)
        }
        fields[key] = field
        addView(field, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        return field
    }

    /** Fills the form with the address; the address's id and the fields the form has no input for are kept. */
    fun setAddress(address: WishShippingInfo?) {
        baseAddress = address
        fill(
            mapOf(
                KEY_NAME to address?.name,
                KEY_STREET_1 to address?.streetAddressLineOne,
                KEY_STREET_2 to address?.streetAddressLineTwo,
                KEY_CITY to address?.city,
                KEY_STATE to address?.state,
                KEY_ZIPCODE to address?.zipCode,
                KEY_COUNTRY to address?.countryCode,
                KEY_PHONE to address?.phoneNumber,
            )
        )
    }

    private fun fill(values: Map<String, String?>) {
        filling = true
        try {
            for ((key, text) in values) {
                fields[key]?.setText(text.orEmpty())
            }
        } finally {
            filling = false
        }
    }

    private fun value(key: String): String? = fields[key]?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }

    /** The server names of the required fields that are still empty, in the form's order. */
    fun getMissingFieldStrings(): List<String> = REQUIRED_FIELDS.filter { fields.containsKey(it) && value(it) == null }

    /** Runs when the user finishes entry on the form's last field. */
    fun setEntryCompletedCallback(callback: Runnable?) {
        entryCompletedCallback = callback
    }

    /** Receives the searches typed into the street field and the suggestions picked from its list. */
    fun setAddressAutocompleteCallback(callback: AddressCallback?) {
        autocompleteCallback = callback
    }

    /** The form's fields as the user left them, by server name, as JSON. */
    val addressFormState: String
        get() = JSONObject().apply {
            for ((key, field) in fields) {
                put(key, field.text?.toString().orEmpty())
            }
        }.toString()

    /** Shows the address-autocomplete state: suggestions, loading, or a picked address. */
    fun render(event: AddressEvent) {
        when (event) {
            is ShowAddresses -> {
                progressBar?.visibility = View.GONE
                showSuggestions(event.addresses.addresses.orEmpty())
            }
            is ShowLoading -> progressBar?.visibility = View.VISIBLE
            is DismissLoading -> progressBar?.visibility = View.GONE
            is ShowAddressDetail -> {
                progressBar?.visibility = View.GONE
                suggestionPopup?.dismiss()
                val detail = event.shippingAddress
                fill(
                    mapOf(
                        KEY_STREET_1 to detail.streetAddressLineOne,
                        KEY_STREET_2 to detail.streetAddressLineTwo,
                        KEY_CITY to detail.city,
                        KEY_STATE to detail.state,
                        KEY_ZIPCODE to detail.zipCode,
                        KEY_COUNTRY to detail.countryCode,
                    )
                )
            }
            else -> {}
        }
    }

    private fun showSuggestions(addresses: List<ShippingAddressSpec>) {
        suggestions = addresses
        val anchor = fields[KEY_STREET_1] ?: return
        if (addresses.isEmpty()) {
            suggestionPopup?.dismiss()
            return
        }
        val adapter = suggestionAdapter ?: ArrayAdapter<String>(context, android.R.layout.simple_list_item_1).also { suggestionAdapter = it }
        adapter.clear()
        adapter.addAll(addresses.map { listOfNotNull(it.text, it.description).joinToString(", ") })
        val popup = suggestionPopup ?: ListPopupWindow(context).also { popup ->
            popup.anchorView = anchor
            popup.setAdapter(adapter)
            popup.setOnItemClickListener { _, _, position, _ -> onSuggestionPicked(position) }
            suggestionPopup = popup
        }
        if (anchor.windowToken != null) {
            popup.show()
        }
    }

    /** A container opens a nested search with the same query; any other row asks for its details. */
    private fun onSuggestionPicked(position: Int) {
        val spec = suggestions.getOrNull(position) ?: return
        val id = spec.id ?: return
        if (spec.isContainer) {
            autocompleteCallback?.onIntent(FindAddresses(value(KEY_STREET_1).orEmpty(), id, value(KEY_COUNTRY)))
        } else {
            suggestionPopup?.dismiss()
            autocompleteCallback?.onIntent(RetrieveAddresses(id))
        }
    }

    override val enteredShippingAddress: WishShippingInfo
        get() {
            val base = baseAddress
            return WishShippingInfo(
                id = base?.id,
                name = value(KEY_NAME),
                streetAddressLineOne = value(KEY_STREET_1),
                streetAddressLineTwo = value(KEY_STREET_2),
                streetAddressLineThree = base?.streetAddressLineThree,
                streetName = base?.streetName,
                streetNumber = base?.streetNumber,
                neighborhood = base?.neighborhood,
                city = value(KEY_CITY),
                state = value(KEY_STATE),
                stateCode = base?.stateCode,
                region = base?.region,
                zipCode = value(KEY_ZIPCODE),
                countryCode = value(KEY_COUNTRY),
                phoneNumber = value(KEY_PHONE),
                identityNumber = base?.identityNumber,
                email = base?.email,
            )
        }

    /** A verification dialog is being shown for the entered address: one more round. */
    override fun onRetryVerification() {
        verificationRounds++
    }

    /** The address was sent to be saved; it is the form's address from now on. */
    override fun onAddressConfirmed(wishShippingInfo: WishShippingInfo?) {
        if (wishShippingInfo != null) {
            baseAddress = wishShippingInfo
        }
    }

    /** The user chose to edit the address from the verification dialog: fill it in and mark the fields to review. */
    override fun onVerificationResult(info: WishShippingInfo?, verificationInfoResponse: AddressVerificationInfo?) {
        if (info != null) {
            setAddress(info)
        }
        responseAction = if (verificationInfoResponse?.correctionType == AddressVerificationInfo.CorrectionType.REQUIRE_REVIEW) {
            AddressVerificationInfo.ResponseAction.RECEIVE_REQUIRE_REVIEW_EDIT
        } else {
            AddressVerificationInfo.ResponseAction.RECEIVE_SUGGEST_EDIT
        }
        val reviewKeys = verificationInfoResponse?.requireReviewFields.orEmpty().mapNotNull { REVIEW_FIELD_KEYS[it] }
        showErrors(reviewKeys, verificationInfoResponse?.headerTitle?.takeIf { it.isNotEmpty() })
    }

    override val verificationEvent: AddressVerificationInfo.ResponseAction?
        get() = responseAction

    /** Marks the fields the server rejected; true when at least one of them is on this form. */
    override fun onVerificationError(errorMessage: String?, errorCode: Int, errorKeys: List<String>?): Boolean {
        val keys = errorKeys.orEmpty().filter { fields.containsKey(it) }
        showErrors(keys, errorMessage)
        return keys.isNotEmpty()
    }

    private fun showErrors(keys: List<String>, message: String?) {
        currentErrorKeys = keys
        val text = message?.takeIf { it.isNotEmpty() } ?: context.getString(R.string.required_field)
        for ((key, field) in fields) {
            field.error = if (key in keys) text else null
        }
        keys.firstOrNull()?.let { fields[it]?.requestFocus() }
    }

    override fun errorKeys(): List<String> = currentErrorKeys

    override val verificationCount: Int
        get() = verificationRounds

    private companion object {
        const val KEY_NAME = "name"
        const val KEY_STREET_1 = "street_address1"
        const val KEY_STREET_2 = "street_address2"
        const val KEY_CITY = "city"
        const val KEY_STATE = "state"
        const val KEY_ZIPCODE = "zipcode"
        const val KEY_COUNTRY = "country_code"
        const val KEY_PHONE = "phone_number"
        const val MIN_SEARCH_LENGTH = 3

        val REQUIRED_FIELDS = listOf(KEY_NAME, KEY_STREET_1, KEY_CITY, KEY_ZIPCODE, KEY_COUNTRY)

        val REVIEW_FIELD_KEYS = mapOf(
            AddressVerificationInfo.ReviewField.STREET_ADDRESS_1 to KEY_STREET_1,
            AddressVerificationInfo.ReviewField.STREET_ADDRESS_2 to KEY_STREET_2,
            AddressVerificationInfo.ReviewField.CITY to KEY_CITY,
            AddressVerificationInfo.ReviewField.STATE to KEY_STATE,
            AddressVerificationInfo.ReviewField.COUNTRY to KEY_COUNTRY,
            AddressVerificationInfo.ReviewField.ZIPCODE to KEY_ZIPCODE,
        )
    }
}
