/*
 * Holds form rows parsed from JSON and answers value lookups by spec key, where values set through
 * withOverrides win over each spec's own value. findValue, collectValues and sameValuesAs all read
 * through resolveValue, so overrides affect every lookup. Only rows go into equality, copies and
 * parcels; overrides stay with the instance.
 */
package app.form

import android.os.Parcel
import android.os.Parcelable
import app.device.JsonArrays
import app.startup.LogFacade
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.form.FormElementSpec
import org.json.JSONArray
import org.json.JSONObject

data class DynamicForm(private val rows: List<DynamicFormRow> = emptyList()) : Parcelable {

    private val overrides = mutableMapOf<String, String>()

    /**
     * The copy shares rows but starts with an empty overrides map.
     */
    fun duplicate() = copy()

    /**
     * Returns the first matching element's value, whereas collectValues keeps the last one for a
     * repeated key.
     */
    fun findValue(key: String): String? {
        rows.forEach { row ->
            row.elements.forEach { element ->
                element.spec?.takeIf { it.key == key }?.let {
                    return resolveValue(it)
                }
            }
        }

        return null
    }

    /**
     * Order: override, then the dropdownList entry for the stored value, then the raw value; the
     * result may be null.
     */
    private fun resolveValue(spec: FormElementSpec) = when (spec) {
        is FormElementSpec.DropdownElementSpec -> overrides[spec.key] ?: spec.dropdownList[spec.value] ?: spec.value
        else -> overrides[spec.key] ?: spec.value
    }

    /**
     * True only when no element has a spec; specs with blank or null values still count.
     */
    fun isEmpty() = collectValues().isEmpty()

    /**
     * Mutates and returns this form; a key given again replaces the earlier override.
     */
    fun withOverrides(overrides: Map<String, String>) = apply {
        this.overrides.putAll(overrides)
    }

    fun collectValues() = mutableMapOf<String, String>().apply {
        LogFacade.broadcaster.debug("overrides $overrides")
        rows.forEach { row ->
            row.elements.forEach { element ->
                element.spec?.let {
                    this[it.key] = resolveValue(it) ?: ""
                }
            }
        }
    }

    /**
     * A null other compares as an empty form; both sides' overrides count.
     */
    fun sameValuesAs(other: DynamicForm?): Boolean {
        val otherValues = (other ?: DynamicForm()).collectValues()
        val values = collectValues()

        if (values.size != otherValues.size) {
            return false
        }

        values.forEach {
            if (otherValues[it.key] != it.value) {
                return false
            }
        }

        return true
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the row count, then each row, in the order DynamicFormCreator reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(rows.size)
        rows.forEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DynamicForm?> = DynamicFormCreator()

        fun parseForm(
            jsonObject: JSONObject,
            formObjectKey: String
        ): DynamicForm {
            val rows = JsonArrays.parseArray(
                jsonObject = jsonObject,
                name = formObjectKey
            ) { formElementArray: JSONArray ->
                parseRow(
                    formElementArray = formElementArray
                )
            }
            return DynamicForm(rows)
        }

        private fun parseRow(
            formElementArray: JSONArray
        ): DynamicFormRow {
            val elements = JsonArrays.parseArray(formElementArray, ApiResponseParser::parseFormElement)
            return DynamicFormRow(elements = elements)
        }
    }
}

internal class DynamicFormCreator : Parcelable.Creator<DynamicForm?> {
    override fun createFromParcel(parcel: Parcel): DynamicForm {
        val rowCount = parcel.readInt()
        val rows = MutableList(rowCount) {
            DynamicFormRow.CREATOR.createFromParcel(parcel)
        }
        return DynamicForm(rows = rows)
    }

    override fun newArray(size: Int): Array<DynamicForm?> {
        return arrayOfNulls(size)
    }
}
