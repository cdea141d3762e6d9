package app.fonts

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.text2.getTrimmedText
import com.dorrenia.wish.ui.view.FormTextInputLayout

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

    /** Gives every text view in the view's tree the app's face for its own style (FontUtil). */
    @JvmStatic
    fun applyTo(view: View) {
        if (view is TextView) {
            FontUtil.getTypefaceForStyle(view.typeface?.style ?: Typeface.NORMAL)?.let { view.typeface = it }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) applyTo(view.getChildAt(i))
        }
    }
}

/** The text typed into the form field's input, as FieldValues.getText gives it. */
fun FormTextInputLayout.getText(): String? = FieldValues.getText(getEditText())
