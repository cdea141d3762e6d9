/*
 * Sends a product video feedback report through a service obtained from a registry owned by this
 * view model. Successes are published as a one-time LiveData value. Failures go straight to the
 * caller's callback. Clearing the view model cancels every request the registry started.
 */
package video.showroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import app.text2.OneTimeValue
import com.dorrenia.wish.api.model.VideoFeedbackSubmissionMessage
import com.dorrenia.wish.api.service.standalone.SubmitVideoFeedbackService

class ProductVideoFeedbackViewModel : ViewModel() {
    private val apiProvider = ServiceRegistry()

    private val feedbackResult = MutableLiveData<OneTimeValue<VideoFeedbackSubmissionMessage>>()

    fun submitFeedback(
        productId: String,
        videoId: String?,
        merchantId: String?,
        merchantName: String?,
        issueCodes: List<Int>,
        onFailure: (String) -> Unit,
    ) {
        // LiveData.value may only be set on the main thread, so the success callback has to arrive
        // there.
        apiProvider.getService(SubmitVideoFeedbackService::class.java)
            .submitFeedback(
                productId,
                videoId,
                merchantId,
                merchantName,
                issueCodes,
                { response ->
                    feedbackResult.value = OneTimeValue(response)
                },
                onFailure,
            )
    }

    override fun onCleared() {
        super.onCleared()
        // Requests still in flight are cancelled so that no callback fires after the screen is
        // gone.
        apiProvider.cancelAll()
    }

    /**
     * The cast exposes only the read-only LiveData type while the mutable field stays private.
     */
    fun getFeedbackResult() =
        feedbackResult as LiveData<OneTimeValue<VideoFeedbackSubmissionMessage>>
}
