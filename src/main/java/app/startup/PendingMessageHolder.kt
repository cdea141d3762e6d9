/*
 * Keeps at most one message: a later set replaces an earlier one. It is shown on the next activity
 * that asks, then cleared.
 */
package app.startup

import com.dorrenia.wish.ui.activities.common.BaseActivity

object PendingMessageHolder {
    private var pendingMessage: String? = null

    fun setPendingMessage(message: String?) {
        pendingMessage = message
    }

    fun showPendingMessage(activity: BaseActivity): Unit? =
        pendingMessage?.let {
            activity.showMessage(it)
            pendingMessage = null
        }
}
