/*
 * Builds a not-interested feedback sheet on top of VideoFeedbackView. setup gives the base class a
 * FeedbackBottomSheetSpec made from the VideoNotInterestedSpec. It makes the action button send
 * the adapter's selected issue ids through an activity-scoped ProductVideoFeedbackViewModel, and
 * passes that view model's one-time submission results to showSubmissionResult.
 */
package com.dorrenia.wish.dialog.showroom

import android.content.Context
import android.util.AttributeSet
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dorrenia.wish.api.model.VideoNotInterestedSpec
import app.livedata.ObserverAttachListener
import app.text2.OneTimeValue
import com.dorrenia.wish.api.model.VideoFeedbackSubmissionMessage
import app.text2.getBaseActivity
import video.showroom.ProductVideoFeedbackViewModel

class VideoNotInterestedView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : VideoFeedbackView(context, attrs, defStyleAttr) {

    /**
     * Scoped to the activity from getBaseActivity, so any other view there asking for
     * ProductVideoFeedbackViewModel gets this same instance; setup resolves it first.
     */
    private val viewModel by lazy {
        ViewModelProviders.of(getBaseActivity())[ProductVideoFeedbackViewModel::class.java]
    }

    fun setup(
        bottomSheet: ShowroomMoreBottomSheet,
        productId: String,
        videoId: String?,
        merchantId: String?,
        merchantName: String?,
        spec: VideoNotInterestedSpec,
        listener: DismissListener,
    ) {
        super.setup(
            bottomSheet,
            spec.run { FeedbackBottomSheetSpec(title, issueHeader, issues, submissionAction) },
        )
        binding.recyclerView.adapter = adapter
        binding.actionButton.setOnClickListener {
            // updateSubmitState runs once before the request and again in the completion callback
            // handed to submitFeedback.
            updateSubmitState()
            viewModel.submitFeedback(
                productId,
                videoId,
                merchantId,
                merchantName,
                adapter.getSelectedIds().toList()
            ) { updateSubmitState() }
        }
        val feedbackResult = viewModel.getFeedbackResult()
        val observer = Observer<OneTimeValue<VideoFeedbackSubmissionMessage>> { showSubmissionResult(it, listener) }
        // observeForever has no lifecycle owner, so the ObserverAttachListener added next receives
        // both the LiveData and this observer.
        feedbackResult.observeForever(observer)
        addOnAttachStateChangeListener(ObserverAttachListener(feedbackResult, observer))
    }
}
