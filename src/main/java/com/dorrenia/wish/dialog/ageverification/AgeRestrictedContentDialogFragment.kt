/*
 * Shows an age-restricted content notice that the user answers with its confirm or dismiss button.
 * Each button closes the dialog and then runs the matching callback set through create.
 */
package com.dorrenia.wish.dialog.ageverification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.TrackingEvents
import com.dorrenia.wish.dialog.BaseDialogFragment
import com.dorrenia.wish.ui.activities.common.BaseActivity

class AgeRestrictedContentDialogFragment : BaseDialogFragment<BaseActivity>() {
    /**
     * Both callbacks live only in fields set by create, not in the arguments bundle, so an
     * instance recreated by the framework has them null and its buttons just close it.
     */
    var onConfirm: (() -> Unit)? = null
    var onDismiss: (() -> Unit)? = null

    companion object {
        fun create(onConfirm: (() -> Unit)?, onDismiss: (() -> Unit)?): AgeRestrictedContentDialogFragment {
            return AgeRestrictedContentDialogFragment().apply {
                this.onConfirm = onConfirm
                this.onDismiss = onDismiss
            }
        }
    }

    /**
     * Returning false keeps the dialog from being cancelled, so the two buttons are the way out.
     */
    override fun isCancelable(): Boolean {
        return false
    }

    override fun hasCustomBackground(): Boolean {
        return true
    }

    private fun onConfirmClicked() {
        dismiss()
        onConfirm?.invoke()
    }

    private fun onDismissClicked() {
        dismiss()
        onDismiss?.invoke()
    }

    override fun createContentView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedState: Bundle?,
    ): View? {
        val binding = TrackingEvents.inflate(inflater, container, false)

        binding.confirmButton.setOnClickListener {
            onConfirmClicked()
        }

        binding.dismissButton.setOnClickListener {
            onDismissClicked()
        }

        return binding.root
    }
}
