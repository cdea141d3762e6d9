/*
 * Shows a confirmation dialog whose title, description and button texts come from an optional view
 * state, and reports a confirm tap to observers. onCreateView inflates the layout, applies the
 * texts and wires both buttons. Confirm emits ConfirmationAction.Confirm through a single-event
 * LiveData without dismissing the dialog, while cancel dismisses it without emitting anything.
 * Impression and click events are sent to analytics along the way.
 */
package com.dorrenia.wish.ui.views.common.dialogs.confirmation

import analytics.EventLogger.TrackingEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import app.binding.FourTextBinding2
import app.livedata2.SingleEventLiveData
import app.shared.ui.ConfirmationDialogViewState
import app.text2.bindTextView

/**
 * With a null view state no text is bound, so every label keeps its layout default.
 */
class ConfirmationDialogFragment(private val viewState: ConfirmationDialogViewState? = null) : DialogFragment() {
    private var _binding: FourTextBinding2? = null

    /**
     * Throws if read before onCreateView has assigned _binding.
     */
    val binding: FourTextBinding2 get() = _binding!!

    private val actions = SingleEventLiveData<ConfirmationAction>()

    /**
     * Exposed as plain LiveData so callers can observe actions but not emit them.
     */
    fun getActions(): LiveData<ConfirmationAction> = actions

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        TrackingEvent.IMPRESSION_CONFLICT_PROMO_OFFER_DIALOG.send()

        _binding = FourTextBinding2.inflate(inflater, container, false)
        bindViewState()

        binding.buttonConfirm.setOnClickListener(::onConfirmClick)
        binding.buttonCancel.setOnClickListener(::onCancelClick)

        return binding.root
    }

    private fun bindViewState() {
        binding.apply {
            // Each text is bound only when present, so a partial view state overrides just those
            // labels.
            viewState?.title?.let { title.bindTextView(it) }
            viewState?.description?.let { description.bindTextView(it) }
            viewState?.confirmButton?.let { buttonConfirm.bindTextView(it) }
            viewState?.cancelButton?.let { buttonCancel.bindTextView(it) }
        }
    }

    private fun onConfirmClick(view: View) {
        TrackingEvent.CLICK_REPLACE_EXISTING_PROMO_DIALOG.send()
        // The dialog stays open here; closing it after a confirm is left to whoever observes the
        // actions.
        actions.setValue(ConfirmationAction.Confirm)
    }

    private fun onCancelClick(view: View) {
        TrackingEvent.CLICK_CANCEL_EXISTING_PROMO_DIALOG.send()
        dismiss()
    }

    companion object {
        /**
         * Simple class name, usable as the fragment manager tag when showing this dialog.
         */
        val TAG: String = ConfirmationDialogFragment::class.java.simpleName
    }
}
