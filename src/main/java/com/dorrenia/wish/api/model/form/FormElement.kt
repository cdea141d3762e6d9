/*
 * Holds one optional form field spec and returns updated copies instead of changing itself. From
 * JSON, an integer type code picks which parser builds the spec. From a user-entered string, the
 * value is written into whichever spec subtype is present.
 */
package com.dorrenia.wish.api.model.form

import android.os.Parcelable
import app.address.ValuedEnum
import com.dorrenia.wish.api.model.form.FormElementSpec.DropdownElementSpec
import com.dorrenia.wish.api.model.form.FormElementSpec.NumberInputElementSpec
import com.dorrenia.wish.api.model.form.FormElementSpec.SplitNumberInputElementSpec
import com.dorrenia.wish.api.model.form.FormElementSpec.TextInputElementSpec
import app.ui.extensions.ApiResponseParser
import org.json.JSONException
import org.json.JSONObject

@kotlinx.parcelize.Parcelize
data class FormElement(
    val spec: FormElementSpec?
) : Parcelable {
    private fun getSpecFromJson(json: JSONObject): FormElementSpec {
        val rawType = json.getInt("type")
        // An unmapped code such as 7 throws JSONException instead of leaving the spec null, and a
        // missing "type" key already throws from getInt.
        val formElementType = ValuedEnum.fromValue(FormElementType::class.java, rawType)
            ?: throw JSONException("Unknown FormElement type $rawType")
        return when (formElementType) {
            FormElementType.TEXT_INPUT -> ApiResponseParser.parseTextInput(json)
            FormElementType.NUMBER_INPUT -> ApiResponseParser.parseNumberInput(json)
            FormElementType.DROPDOWN -> ApiResponseParser.parseDropdown(json)
            FormElementType.SPLIT_NUMBER_INPUT -> ApiResponseParser.parseSplitNumberInput(json)
        }
    }

    private fun copyTextInputElementSpec(spec: TextInputElementSpec, value: String?) =
        spec.copy(value = value)

    /**
     * Picking the placeholder text counts as no selection, so the stored value becomes null; any
     * other string is kept as given.
     */
    private fun copyDropdownElementSpec(spec: DropdownElementSpec, value: String?) =
        spec.copy(value = if (value == spec.placeholder) null else value)

    private fun copyNumberInputElementSpec(spec: NumberInputElementSpec, value: String?) =
        spec.copy(value = value)

    private fun copySplitNumberInputElementSpec(spec: SplitNumberInputElementSpec, value: String?) =
        spec.copy(value = value)

    fun copyWithElementValue(value: String?): FormElement {
        return when (spec) {
            is TextInputElementSpec -> copy(spec = copyTextInputElementSpec(spec, value))
            is DropdownElementSpec -> copy(spec = copyDropdownElementSpec(spec, value))
            is NumberInputElementSpec -> copy(spec = copyNumberInputElementSpec(spec, value))
            is SplitNumberInputElementSpec -> copy(spec = copySplitNumberInputElementSpec(spec, value))
            // With no spec there is nothing to fill, so the value is dropped and the element stays
            // without a spec.
            null -> copy(spec = null)
        }
    }

    /**
     * Unlike copyWithElementValue, this replaces the whole spec and can throw for a bad type.
     */
    fun copyWithCustomFields(json: JSONObject) = copy(
        spec = getSpecFromJson(json))
}
