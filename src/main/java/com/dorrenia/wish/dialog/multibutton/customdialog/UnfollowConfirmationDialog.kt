/*
 * Asks the user to confirm an unfollow in a cancelable dialog with two stacked buttons: a styled
 * unfollow button and a plain cancel link. The caller supplies the subtitle and a Callback. Only a
 * tap on the unfollow button, result code 1, reaches the callback, while cancel (code 2) and any
 * dismissal are ignored.
 */
package com.dorrenia.wish.dialog.multibutton.customdialog

import android.os.Bundle
import com.dorrenia.wish.R
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import com.dorrenia.wish.ui.activities.common.BaseActivity

class UnfollowConfirmationDialog : MultiButtonDialogFragment<BaseActivity>() {
    companion object {
        @JvmStatic
        fun show(baseActivity: BaseActivity, subtitle: String, callback: Callback) {
            val button1 = MultiButtonItem(
                1,
                baseActivity.getString(R.string.dialog_unfollow_button_title),
                R.color.white,
                R.drawable.virtual_follow_icon_white,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT
            )
            // Icon value 0 goes with IconType.NONE, since this text-only cancel button has no
            // icon.
            val button2 = MultiButtonItem(
                2,
                baseActivity.getString(R.string.cancel),
                R.color.slate,
                0,
                MultiButtonItem.IconType.NONE,
                MultiButtonItem.ButtonStyle.TEXT_ONLY
            )
            val dialog = Builder<BaseActivity>()
                .setTitle(baseActivity.getString(R.string.dialog_unfollow_title))
                .setSubtitle(subtitle)
                .setButtons(listOf(button1, button2))
                .setStacked()
                .setCancelable(true)
                .build()
            baseActivity.showDialog(dialog, object : BaseDialogFragment.ResultListener {
                override fun onResult(dialogFragment: BaseDialogFragment<*>, resultCode: Int, results: Bundle) {
                    when (resultCode) {
                        // Code 2 from cancel has no branch in the when, so cancelling needs no
                        // handling.
                        1 -> callback.onConfirmed()
                    }
                }

                override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
                    // no-op
                }
            })
        }
    }

    /**
     * Because Callback is a fun interface, it can be passed as a lambda from Kotlin or Java.
     */
    fun interface Callback {
        fun onConfirmed()
    }
}
