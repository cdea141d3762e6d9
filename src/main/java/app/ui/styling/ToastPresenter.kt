package app.ui.styling

import android.content.Context
import android.widget.Toast

/**
 * Shows the app's toasts one at a time: a toast made here replaces the one made before it, and
 * cancel() takes down the one showing.
 */
class ToastPresenter private constructor() {
    private var current: Toast? = null

    /** A new toast, remembered as the current one; the caller sets its view and shows it. */
    fun makeToast(context: Context): Toast {
        cancel()
        return Toast(context).also { current = it }
    }

    fun createToast(context: Context): Toast = makeToast(context)

    /** Shows [message] as a short plain toast in place of the current one. */
    fun showMessage(context: Context, message: String?) {
        cancel()
        Toast.makeText(context, message, Toast.LENGTH_SHORT).also { current = it }.show()
    }

    fun cancel() {
        current?.cancel()
        current = null
    }

    companion object {
        private val instance = ToastPresenter()

        @JvmStatic
        fun getInstance(): ToastPresenter = instance
    }
}
