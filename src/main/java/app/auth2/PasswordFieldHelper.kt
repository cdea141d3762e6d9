/*
 * Wires a password EditText to its toggle TextView. bindPasswordField installs three listeners
 * backed by the private handlers: submit on the Done action, let the toggle follow focus before
 * forwarding to the caller, and flip between visible and hidden password input. Two standalone
 * helpers map the field's trimmed text under one key and show a dialog with a single OK button.
 */
package app.auth2

import android.text.InputType
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import app.fonts.FontUtil
import app.text2.getTrimmedText
import app.text2.setEnabledState
import com.dorrenia.wish.R
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import com.dorrenia.wish.ui.activities.common.BaseActivity
import com.dorrenia.wish.ui.activities.common.getStringResource

object PasswordFieldHelper {

    private fun handleEditorAction(
        onSubmitListener: () -> Unit,
        view: TextView,
        actionId: Int,
        event: KeyEvent?
    ): Boolean {
        // Only IME_ACTION_DONE is consumed; other actions return false and keep their default
        // handling.
        return if (actionId == EditorInfo.IME_ACTION_DONE) {
            onSubmitListener.invoke()
            true
        } else {
            false
        }
    }

    private fun handleFocusChange(
        view: TextView,
        listener: View.OnFocusChangeListener,
        focusedView: View,
        hasFocus: Boolean
    ) {
        // The toggle's state follows focus first, then the caller's listener receives the same
        // event.
        view.setEnabledState(hasFocus)
        listener.onFocusChange(focusedView, hasFocus)
    }

    /**
     * Switches the field between visible and hidden input and updates the toggle label.
     */
    private fun togglePasswordVisibility(
        text: EditText,
        visibleInputType: Int,
        view: TextView,
        hiddenInputType: Int,
        clickedView: View
    ) {
        // Visible means every bit of the visible type is set. Visible is CLASS_TEXT (0x1) plus
        // VISIBLE_PASSWORD (0x90), giving 0x91. Hidden is 0x81, and 0x81 and 0x91 gives 0x81, not
        // 0x91, so a hidden field switches to visible.
        if ((text.inputType and visibleInputType) == visibleInputType) {
            view.setText(R.string.show)
            text.inputType = hiddenInputType
        } else {
            view.setText(R.string.hide)
            text.inputType = visibleInputType
        }

        // Keeps the cursor at the end of the text after the input type changes.
        text.setSelection(text.length())

        // Reapplies a typeface for the toggle's current style, using 0 when it has none; the
        // current typeface stays if FontUtil returns null.
        FontUtil.getTypefaceForStyle(view.typeface?.style ?: 0)?.let {
            view.typeface = it
        }
    }

    /**
     * The key is always present; a null trimmed result becomes an empty string.
     */
    fun toTextInputParams(editText: EditText?): Map<String, String> {
        return mapOf("text_input" to editText.getTrimmedText().orEmpty())
    }

    fun showMultiButtonDialog(
        title: Int,
        subtitle: Int,
        baseActivity: BaseActivity,
    ) {
        val item = MultiButtonItem(
            tag = 0,
            text = baseActivity.getStringResource(R.string.dialog_button_ok),
            buttonStyle = MultiButtonItem.ButtonStyle.DEFAULT,
            iconId = R.drawable.circle_check,
            iconTintColorId = R.color.frameless_green,
            iconType = MultiButtonItem.IconType.DRAWABLE
        )

        val multiButtonDialogFragment = MultiButtonDialogFragment.Builder<BaseActivity>()
            .setTitle(baseActivity.getStringResource(title))
            .setSubtitle(baseActivity.getStringResource(subtitle))
            .setButtons(arrayListOf(item))
            .withDefaults()
            .build()

        baseActivity.showDialogFragment(
            multiButtonDialogFragment,
        )
    }

    fun bindPasswordField(
        passwordText: EditText,
        passwordToggleButton: TextView,
        focusChangeListener: View.OnFocusChangeListener,
        onSubmitListener: () -> Unit,
    ) {
        passwordText.setOnEditorActionListener { view, actionId, event ->
            handleEditorAction(
                onSubmitListener,
                view,
                actionId,
                event
            )
        }
        passwordText.setOnFocusChangeListener { focusedView, hasFocus ->
            handleFocusChange(
                passwordToggleButton,
                focusChangeListener,
                focusedView,
                hasFocus,
            )
        }
        passwordToggleButton.setOnClickListener { clickedView ->
            togglePasswordVisibility(
                passwordText,
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                passwordToggleButton,
                InputType.TYPE_CLASS_TEXT or
                    InputType.TYPE_TEXT_VARIATION_PASSWORD,
                clickedView,
            )
        }
    }
}
