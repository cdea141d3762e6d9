/*
 * Sends an upvote for one rating id to "rating/upvote" and reports the result on the main thread.
 * Success goes to a no-argument VoidCallback and failure goes to the FailureCallback with the
 * error message; the response body is never read.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class UpvoteRatingService extends SingleRequestManager {
    public void upvoteRating(String ratingId, ApiServiceBase.VoidCallback callback, ApiServiceBase.FailureCallback failureCallback) {
        // Final copies of the callbacks let the anonymous handler and Runnables below capture
        // them.
        final ApiServiceBase.FailureCallback failureCallback2 = failureCallback;
        final ApiServiceBase.VoidCallback voidCallback = callback;
        ApiRequest request = new ApiRequest("rating/upvote");
        request.addParam("rating_id", ratingId);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {

			@Override // app.api.request.ApiServiceBase.ResponseCallback
			public void onError(ApiResponse response, String errorMsg) {
				if (failureCallback2 != null) {
					final String str = errorMsg;
					UpvoteRatingService.this.postToMainThread(new Runnable() {

						public void run() {
							failureCallback2.onFailure(str);
						}
					});
				}
			}

			@Override
			public String getTag() {
				return null;
			}

			// Any reply that reaches onResponse counts as success, and with a null callback the
			// result is dropped.
			public void onResponse(ApiResponse response) {
				if (voidCallback != null) {
					UpvoteRatingService.this.postToMainThread(new Runnable() {

						public void run() {
							voidCallback.run();
						}
					});
				}
			}
		});
    }
}
