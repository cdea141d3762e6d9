/*
 * Shows a cancelable education dialog whose title, subtitle, image, button text and deeplink all
 * come from a FirstFollowDialogSpec. show is an extension on the spec, so those bare names read
 * its properties. Tapping the single button opens the spec's deeplink and, when asked, finishes
 * the host activity.
 */
package com.dorrenia.wish.dialog.multibutton.customdialog

import android.os.Bundle
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.FirstFollowDialogSpec
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonDialogFragment
import com.dorrenia.wish.dialog.multibutton.MultiButtonItem
import com.dorrenia.wish.ui.activities.common.BaseActivity

class FirstFollowEducationDialog : MultiButtonDialogFragment<BaseActivity>() {
    companion object {
        @JvmStatic
        fun FirstFollowDialogSpec.show(baseActivity: BaseActivity, clearBaseActivityOnNav: Boolean) {
            val button = MultiButtonItem(
                3,
                buttonText,
                R.color.white,
                R.drawable.virtual_follow_icon_white,
                MultiButtonItem.IconType.DRAWABLE,
                MultiButtonItem.ButtonStyle.DEFAULT
            )
            val dialog = Builder<BaseActivity>()
                .setTitle(title)
                .setSubtitle(subtitle)
                .setImage(dialogImage)
                .setButtons(listOf(button))
                .setCancelable(true)
                .build()
            baseActivity.showDialog(dialog, object : BaseDialogFragment.ResultListener {
                override fun onResult(dialogFragment: BaseDialogFragment<*>, resultCode: Int, results: Bundle) {
                    when (resultCode) {
                        3 -> {
                            // Inside the anonymous listener, plain this is the listener, so
                            // this@show is needed to reach the spec receiver.
                            baseActivity.openDeeplink(this@show.deeplink)
                            // Finishing happens only after openDeeplink is called, so the host is
                            // still running when navigation starts.
                            if (clearBaseActivityOnNav) {
                                baseActivity.finishActivity()
                            }
                        }
                    }
                }

                override fun onDismissed(dialogFragment: BaseDialogFragment<*>) {
                    // no-op
                }
            })
        }
    }
}
