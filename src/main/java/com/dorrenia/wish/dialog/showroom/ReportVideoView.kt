/*
 * Extends the generic feedback form to report a video. setup first runs the base setup and then
 * fills in the prompt and the free-text field. It also listens to the shared view model's
 * submission result. Tapping the action button puts the form into its loading state and submits
 * the selected issue ids together with the typed details. The response callback flips the state
 * back, and a result arriving on the live data is shown as a message sheet.
 */
package com.dorrenia.wish.dialog.showroom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorrenia.wish.api.model.ReportVideoSpec
import com.dorrenia.wish.api.model.VideoFeedbackSubmissionMessage
import com.dorrenia.wish.api.model.WishProductVideoInfo
import app.binding.FormInputBinding
import app.livedata.ObserverAttachListener
import app.text2.OneTimeValue
import app.text2.getBaseActivity
import app.text2.setTextOrHide
import app.text2.setVisible
import video.showroom.VideoFeedbackViewModel

/**
 * A feedback view for reporting a video.
 */
class ReportVideoView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VideoFeedbackView(context, attrs, defStyle) {
    /**
     * Scoped to the hosting activity, so every feedback view in that activity shares one view
     * model and its result stream.
     */
    private val viewModel: VideoFeedbackViewModel by lazy { createViewModel(this) }

    fun setup(
        bottomSheet: ShowroomMoreBottomSheet,
        productId: String,
        videoInfo: WishProductVideoInfo,
        merchantName: String?,
        spec: ReportVideoSpec
    ) {
        // Must come before the lines below, because it assigns the adapter and the owning sheet,
        // both lateinit in the base class.
        setup(bottomSheet, FeedbackBottomSheetSpec(spec.title, spec.issueHeader, spec.issues, spec.submissionAction))

        with (binding) {
            messageText.setTextOrHide(spec.prompt)
            titleText.setTextOrHide(spec.additionalDetailsHeader)
            formInput.run {
                setHint(spec.additionalDetailsHint)
                setVisible()
            }
            recyclerView.adapter = adapter
            actionButton.setOnClickListener { view -> onSubmitClicked(this@ReportVideoView, productId, videoInfo, merchantName, binding, view) }

            // Observe the submission result
            viewModel.getFeedbackResult().run {
                val observer = object : Observer<OneTimeValue<VideoFeedbackSubmissionMessage>> {
                    override fun onChanged(value: OneTimeValue<VideoFeedbackSubmissionMessage>) {
                        // Passes no dismiss listener, so closing the result message notifies
                        // nobody from this view.
                        showSubmissionResult(value, null)
                    }
                }
                // observeForever needs no lifecycle owner, so tying the observer to this view's
                // attach state is left to ObserverAttachListener, which receives both the live
                // data and the observer.
                this.observeForever(observer)
                addOnAttachStateChangeListener(ObserverAttachListener(this, observer))
            }
        }
    }

    private fun onSubmitClicked(reportView: ReportVideoView, productId: String, videoInfo: WishProductVideoInfo, merchantName: String?, binding: FormInputBinding, view: View) {
        reportView.updateSubmitState()
        reportView.viewModel.submitFeedback(
            productId,
            videoInfo,
            merchantName,
            reportView.adapter.getSelectedIds().toList(),
            binding.formInput.text
        ) { response -> onSubmitResponse(reportView, response) }
    }

    private fun onSubmitResponse(view: ReportVideoView, response: String) {
        view.updateSubmitState()
    }

    private fun createViewModel(view: ReportVideoView): VideoFeedbackViewModel = ViewModelProviders.of(view.getBaseActivity()).get(
        VideoFeedbackViewModel::class.java)
}
