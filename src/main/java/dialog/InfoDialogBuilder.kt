package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** A plain information dialog: a title, an optional message and an OK button that closes it. */
class InfoDialogBuilder private constructor(private val context: Context) {
    private var title: CharSequence? = null
    private var message: CharSequence? = null

    fun setTitle(title: CharSequence?): InfoDialogBuilder = apply { this.title = title }

    fun setMessage(message: CharSequence?): InfoDialogBuilder = apply { this.message = message }

    fun show(): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()

    companion object {
        @JvmStatic
        fun create(context: Context): InfoDialogBuilder = InfoDialogBuilder(context)
    }
}
