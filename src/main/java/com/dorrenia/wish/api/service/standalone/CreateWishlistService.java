/*
 * Sends a "user/wishlist/create" request with the list name and a private flag, then reports the
 * outcome on the main thread. Success goes to a VoidCallback that carries no data, and failure
 * goes to the FailureCallback with the error message; the response body is never read.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class CreateWishlistService extends SingleRequestManager {

    public void createWishlist(@NonNull String name, boolean isPrivate, ApiServiceBase.VoidCallback callback, ApiServiceBase.FailureCallback failureCallback) {
        // The parameters are copied into final locals so the anonymous callback and Runnables
        // below can capture them.
        final ApiServiceBase.FailureCallback failureCallback2 = failureCallback;
        final ApiServiceBase.VoidCallback voidCallback = callback;
        ApiRequest request = new ApiRequest("user/wishlist/create");
        request.addParam("name", name);
        request.addBoolean("private", isPrivate);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {

            @Override // app.api.request.ApiServiceBase.ResponseCallback
            public void onError(ApiResponse response, String errorMsg) {
                if (failureCallback2 != null) {
                    final String str = errorMsg;
                    CreateWishlistService.this.postToMainThread(new Runnable() {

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

			// Success ignores the response contents, so any reply that reaches onResponse counts
			// as created; with a null callback the result is dropped.
			public void onResponse(ApiResponse response) {
				if (voidCallback != null) {
					CreateWishlistService.this.postToMainThread(new Runnable() {

						public void run() {
							voidCallback.run();
						}
					});
				}
			}
		});
    }
}
