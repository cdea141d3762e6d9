package app.fonts

import android.widget.EditText
import app.text2.getTrimmedText

/**
 * The values typed into form fields: trimmed, and null for a missing field or one left blank.
 */
object FieldValues {

    @JvmStatic
    fun getText(field: EditText?): String? = field.getTrimmedText()

    @JvmStatic
    fun getTextOrNull(field: EditText?): String? = field.getTrimmedText()

    @JvmStatic
    fun getValue(field: EditText?): String? = field.getTrimmedText()

    @JvmStatic
    fun fieldText(field: EditText?): String? = field.getTrimmedText()
}
