/*
 * Fetches an instruction page spec for a numeric type and delivers it through listener interfaces
 * rather than coroutines. getInstructions builds the request and passes an inner callback. That
 * callback parses the nested instructions object, or builds an error message, and posts the
 * outcome to the main thread. Either listener may be null, and then that outcome is silently
 * dropped.
 */
package com.dorrenia.wish.api.service.standalone

import app.api.request.ApiRequest
import app.api.request.ApiServiceBase
import app.api.request.SingleRequestManager
import app.ui.extensions.ApiResponseParser
import com.dorrenia.wish.api.model.InstructionPageSpec
import com.dorrenia.wish.api_models.common.ApiResponse

class InstructionsService : SingleRequestManager() {
    fun getInstructions(
        type: Int,
        successCallback: InstructionsCallback?,
        failureCallback: ApiServiceBase.FailureCallback?
    ) {
        ApiRequest("mobile/get-instructions").also {
            it.addParam("type", type)
            executeRequest(it, InstructionsResponseCallback(failureCallback, successCallback))
        }
    }

    interface InstructionsCallback {
        fun onSuccess(spec: InstructionPageSpec)
    }

    /**
     * Declared inner so it can call the enclosing manager's postToMainThread and getErrorMessage.
     */
    private inner class InstructionsResponseCallback(
        private val failureCallback: ApiServiceBase.FailureCallback?,
        private val successCallback: InstructionsCallback?
    ) : ApiServiceBase.ResponseCallback {
        override fun onError(response: ApiResponse?, errorMessage: String?) {
            // The text passed on is getErrorMessage's result, built from both the response and the
            // raw message. Nothing is posted when no failure listener was given.
            if (failureCallback != null) {
                postToMainThread(Runnable {
                    failureCallback.onFailure(
                        getErrorMessage(
                            response,
                            errorMessage
                        )
                    )
                })
            }
        }

        override fun onResponse(response: ApiResponse) {
            // Parsing happens before the null check, on the delivering thread, so it runs even
            // when nobody listens; only the listener call is moved to the main thread.
            val jsonObject = response.data.getJSONObject("instructions")
            val instructionPageSpec =
                ApiResponseParser.parseInstructionPageSpec(jsonObject)
            if (successCallback != null) {
                postToMainThread(Runnable { successCallback.onSuccess(instructionPageSpec) })
            }
        }
    }
}
