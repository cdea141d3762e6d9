/*
 * Submits feedback on a product video, passing the whole video info and an optional user
 * description. It uses a registry-owned service. A success is wrapped in a new one-time value for
 * observers, and a failure message goes directly to the given callback. All requests are cancelled
 * when the view model is cleared.
 */
package video.showroom

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.request.ServiceRegistry
import app.text2.OneTimeValue
import com.dorrenia.wish.api.model.VideoFeedbackSubmissionMessage
import com.dorrenia.wish.api.model.WishProductVideoInfo
import com.dorrenia.wish.api.service.standalone.VideoFeedbackService

class VideoFeedbackViewModel : ViewModel() {
    private val apiProvider = ServiceRegistry()

    private val feedbackResult = MutableLiveData<OneTimeValue<VideoFeedbackSubmissionMessage>>()

    fun submitFeedback(
        productId: String,
        videoInfo: WishProductVideoInfo,
        merchantName: String?,
        issueCodes: List<Int>,
        userDescription: String?,
        onFailure: (String) -> Unit,
    ) {
        // Setting LiveData.value requires the main thread, so the service's success callback must
        // be delivered there.
        apiProvider.getService(VideoFeedbackService::class.java)
            .submitVideoFeedback(
                productId,
                videoInfo,
                merchantName,
                issueCodes,
                userDescription,
                { response ->
                    feedbackResult.value = OneTimeValue(response)
                },
                onFailure,
            )
    }

    override fun onCleared() {
        super.onCleared()
        // Cancels the registry's pending calls so that results never reach a cleared view model.
        apiProvider.cancelAll()
    }

    /**
     * Returns the private mutable LiveData typed as read-only, so observers cannot post results
     * themselves.
     */
    fun getFeedbackResult() =
        feedbackResult as LiveData<OneTimeValue<VideoFeedbackSubmissionMessage>>
}
