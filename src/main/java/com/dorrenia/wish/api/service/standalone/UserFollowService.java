/*
 * Follows another user through "user/follow", sending the followee id and the numeric value of the
 * follow source. It extends PendingRequestManager rather than SingleRequestManager, supplies error
 * codes for that base class to ignore, and tags each request with the followee's id. On success it
 * posts a USER_FOLLOW badge event carrying the id, then posts the success callback to the main
 * thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiServiceBase;
import app.api.request.ApiRequest;
import app.api.request.PendingRequestManager;
import app.startup.EventBus;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.socialgraph.UserFollowSource;
import com.dorrenia.wish.api_models.common.ApiResponse;

public class UserFollowService extends PendingRequestManager {

    /**
     * Hands the base class codes 10 and 11; what ignoring them means is up to
     * PendingRequestManager. A new array is built on every call.
     */
    @Override
    protected int[] getIgnoredErrorCodes() {
        return new int[] {
                10,
                11,
        };
    }

    public void followUser(@NonNull final String userId,
                           @NonNull final UserFollowSource userFollowSource,
                           final ApiServiceBase.VoidCallback successCallback,
                           final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/follow");
        request.addParam("followee_id", userId);
        request.addParam("src", userFollowSource.getValue());

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                if (successCallback != null) {
                    // The badge event is posted only when successCallback is non-null, so a caller
                    // passing null gets no USER_FOLLOW event even though the follow succeeded.
                    EventBus.getInstance().postEvent(EventBus.BadgeEvent.USER_FOLLOW, userId, null);

                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            successCallback.run();
                        }
                    });
                }
            }

            @Override
            public void onError(@NonNull ApiResponse response, @NonNull final String message) {
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(message);
                        }
                    });
                }
            }

            @Override
            @NonNull
            public String getTag() {
                // Tags the request with the followee id, so follow requests for different users
                // carry different tags.
                return userId;
            }
        });
    }
}
