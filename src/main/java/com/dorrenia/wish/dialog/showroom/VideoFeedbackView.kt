/*
 * Base form for video feedback inside a ShowroomMoreBottomSheet. setup must run before any other
 * call, since it stores the sheet and creates the single-choice issue adapter, and both are
 * lateinit. Subclasses call updateSubmitState around a submission and pass results to
 * showSubmissionResult. That method shows a message sheet, closes the main sheet and closes the
 * message automatically after five seconds.
 */
package com.dorrenia.wish.dialog.showroom

import app.ui.adapter.SingleChoiceAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.dorrenia.wish.R
import com.dorrenia.wish.api.model.FeedbackIssue
import com.dorrenia.wish.api.model.VideoFeedbackSubmissionMessage
import com.dorrenia.wish.ui.text.ThemedTextView
import app.binding.FormInputBinding
import ui.decoration.ItemSpacingDecoration
import pickup.SheetBuilder
import app.text2.OneTimeValue
import app.text2.getDimensionPixelSize
import app.text2.getLayoutInflater
import app.text2.isGone
import app.text2.setGone
import app.text2.setVisible

/**
 * The base view for presenting video feedback in a bottom sheet.
 */
open class VideoFeedbackView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : ConstraintLayout(context, attrs, defStyle) {
    protected val binding: FormInputBinding = FormInputBinding.inflate(getLayoutInflater(), this)
    protected lateinit var adapter: SingleChoiceAdapter<FeedbackIssue>
    private lateinit var bottomSheet: ShowroomMoreBottomSheet

    interface DismissListener {
        fun onDismiss()
    }

    /**
     * Consumes the event's value with take. When there is no event or nothing is left to take, it
     * only toggles the submit state.
     */
    fun showSubmissionResult(event: OneTimeValue<VideoFeedbackSubmissionMessage>?, listener: DismissListener?) {
        // Show a message dialog communicating the results of the submission
        event?.take()?.let { message ->
            val messageText = ThemedTextView(context).apply {
                text = message.body
                gravity = Gravity.CENTER_HORIZONTAL
            }

            val messageDialog = SheetBuilder.create(context)
                .setTitle(message.title)
                .setBodyView(messageText)
                .setCloseButtonVisible(false)
                .apply { show() }

            // Flips the loading state once more; when the loading bar is showing, this restores
            // the form before the main sheet is dismissed.
            updateSubmitState()

            // Dismiss the main dialog
            bottomSheet.dismiss()

            // Notify the listener once the message dialog is dismissed, which happens after a few seconds.
            messageDialog.setOnDismissListener { _ -> listener?.onDismiss() }
            // Waits 5000 ms on the main looper. The dismiss then fires the listener set just
            // above, so listener.onDismiss runs after this automatic close or after an earlier
            // manual close.
            Handler(Looper.getMainLooper()).postDelayed({ messageDialog.dismiss() }, 5000)
        } ?: updateSubmitState()
    }

    fun updateSubmitState() {
        // The loading bar's visibility is the only record of this state, so each call toggles it.
        // For example, when the bar is gone the first call dims the top layout to 0.25 alpha,
        // blocks cancel and shows the bar. The next call restores alpha 1, allows cancel and hides
        // the bar again.
        val submitInProgress = binding.loadingBar.isGone()
        if (submitInProgress) {
            // Dim the dialog and disable dismissal
            bottomSheet.setCancelable(false)
            with (binding.layoutTop) {
                alpha = .25f
            }
            binding.loadingBar.setVisible()
        } else {
            // Un-dim the dialog, and allow the user to close it.
            bottomSheet.setCancelable(true)
            with (binding.layoutTop) {
                alpha = 1f
                binding.loadingBar.setGone()
            }
        }
    }

    fun setup(bottomSheet: ShowroomMoreBottomSheet, spec: FeedbackBottomSheetSpec) {
        this.bottomSheet = bottomSheet

        with (binding) {
            // Replaces any previous adapter; the adapter also receives the action button.
            setAdapter(spec)
            iconView.setOnClickListener { view -> onCloseClicked(bottomSheet, view) }
            footerText.text = spec.title
            subtitleText.text = spec.issueHeader
            actionButton.text = spec.submissionAction
            recyclerView.apply {
                layoutManager = LinearLayoutManager(context)
                // Spacing uses eight_padding for two of the four sides and zero for the other two.
                addItemDecoration(ItemSpacingDecoration(
                    0,
                    getDimensionPixelSize(R.dimen.eight_padding),
                    0,
                    getDimensionPixelSize(R.dimen.eight_padding)
                ))
            }
        }
    }

    private fun setAdapter(spec: FeedbackBottomSheetSpec) {
        adapter = SingleChoiceAdapter(
            context,
            binding.actionButton,
            spec.issues,
            SingleChoiceAdapter.TextGrabber { getIssueDescription(it) },
            SingleChoiceAdapter.ItemIdentifier { getIssueCode(it) }
        )
    }

    companion object {
        private fun onCloseClicked(sheet: ShowroomMoreBottomSheet, view: View) = sheet.cancel()

        private fun getIssueCode(feedbackIssue: FeedbackIssue): Int = feedbackIssue.code

        private fun getIssueDescription(feedbackIssue: FeedbackIssue): String = feedbackIssue.description
    }
}
