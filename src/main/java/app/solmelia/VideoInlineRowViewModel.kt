/*
 * Fetches the inline video row through the service registry and delivers the result to one
 * callback. A parsed spec is passed on success, and null on failure.
 */
package app.solmelia

import androidx.lifecycle.ViewModel
import app.api.request.ApiServiceBase
import app.api.request.ServiceRegistry
import com.dorrenia.wish.api.model.VideoInlineRowSpec

class VideoInlineRowViewModel : ViewModel() {

    private val eventBus = ServiceRegistry()

    fun observeInlineRow(callback: (VideoInlineRowSpec?) -> Unit) {
        // A new listener pair is created on each call, so every request reports only to its own
        // callback.
        eventBus.getService(VideoCarouselRequest::class.java)
            .fetchVideoCarousel(InlineRowSuccessListener(callback), InlineRowFailureListener(callback))
    }

    private class InlineRowFailureListener(
        private val callback: (VideoInlineRowSpec?) -> Unit,
    ) : ApiServiceBase.FailureCallback {
        /**
         * The error message is dropped; callers see failure only as a null spec.
         */
        override fun onFailure(errorMessage: String?) {
            callback(null)
        }
    }

    private class InlineRowSuccessListener(
        private val callback: (VideoInlineRowSpec?) -> Unit,
    ) : ApiServiceBase.ParsedSuccessCallback<VideoInlineRowSpec> {
        override fun onSuccess(inlineRowSpec: VideoInlineRowSpec) {
            callback(inlineRowSpec)
        }
    }

}
