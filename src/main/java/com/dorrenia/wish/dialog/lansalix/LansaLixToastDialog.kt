/*
 * Shows a message as a transparent, full-width, bottom-anchored dialog that acts like a toast.
 * Tapping the message opens the cart. show() attaches the dialog and posts dismissRunnable on the
 * activity's handler, which closes it after the given delay. The dismissPending flag is shared by
 * the lifecycle methods. onPause cancels the timer and sets the flag, and a failed dismiss also
 * sets it. onResume then closes the dialog whenever the flag is set.
 */
package com.dorrenia.wish.dialog.lansalix

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import app.binding.SingleTextBinding3
import com.dorrenia.wish.R
import com.dorrenia.wish.activity.cart.CartActivity
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity
import crashreporting.CrashReporter

class LansaLixToastDialog : BaseDialogFragment<BaseActivity>() {
    /**
     * Set by onPause or by a dismiss that threw; read in onResume to close the dialog late.
     */
    private var dismissPending = false
    private val dismissRunnable: Runnable = Runnable {
        try {
            dismiss()
        } catch (e: IllegalStateException) {
            // dismiss can throw once state is saved, so the close is deferred to the next
            // onResume.
            dismissPending = true
            CrashReporter.recordException(
                Exception(
                    "Instant Add to cart Dialog Fragment may have already been terminated while this is running"
                )
            )
        }
    }

    override fun isFullScreen(): Boolean {
        return true
    }

    override fun shouldUseCustomSize(): Boolean {
        return true
    }

    /**
     * Together with shouldUseCustomSize returning true, this stretches the content across the full
     * width.
     */
    override fun getContentWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    @SuppressLint("ResourceType")
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedState: Bundle?): View {
        lansaLixToastDialog = SingleTextBinding3.inflate(inflater, container, false)
        return lansaLixToastDialog.root
    }

    override fun isCancelable(): Boolean {
        return true
    }

    @ColorRes
    override fun getBackgroundColorRes(): Int {
        return R.color.transparent
    }

    override fun getGravity(): Int {
        return Gravity.BOTTOM
    }

    /**
     * Pausing stops the timer and queues a close. If the delay is 3000 ms and the user leaves
     * after 1000 ms, the dialog closes on return rather than after the remaining 2000 ms.
     */
    override fun onPause() {
        cancelPendingDismiss()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        if (dismissPending) {
            // The callback is removed first so the timer cannot fire a second dismiss later.
            baseActivity?.getHandler()?.removeCallbacks(dismissRunnable)
            dismiss()
        }
    }

    private fun cancelPendingDismiss() {
        baseActivity?.getHandler()?.removeCallbacks(dismissRunnable)
        dismissPending = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // With no message argument, the text is left empty.
        lansaLixToastDialog.textView.text = arguments?.getString(TOAST_TEXT) ?: ""
        lansaLixToastDialog.textView.setOnClickListener {
            // The timer is cancelled before the manual close so it does not dismiss again later.
            baseActivity?.getHandler()?.removeCallbacks(dismissRunnable)
            startActivity(Intent(context, CartActivity::class.java))
            dismiss()
        }
    }

    /**
     * Assigned in createContentView, which runs before onViewCreated reads it.
     */
    private lateinit var lansaLixToastDialog: SingleTextBinding3

    companion object {
        private const val TOAST_TEXT = "message"

        /**
         * The instance is returned even if attaching failed; in that case it was never added.
         */
        fun show(baseActivity: BaseActivity, time: Long, message: String): LansaLixToastDialog {
            return LansaLixToastDialog()
                .apply {
                    try {
                        val bundle = Bundle()
                        bundle.putString(TOAST_TEXT, message)
                        arguments = bundle
                        baseActivity.supportFragmentManager.beginTransaction()
                            .add(this, "instantAtcToaster")
                            .commit()
                        // The delay is in milliseconds. If the activity has no handler, nothing
                        // closes the dialog automatically.
                        baseActivity.getHandler()?.postDelayed(dismissRunnable, time)
                    } catch (e: IllegalStateException) {
                        CrashReporter.recordException(
                            Exception(
                                "Instant Add to cart Dialog Fragment may have already been terminated while this is running"
                            )
                        )
                    }
                }
        }
    }
}
