package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.PendingRequestManager;
import app.startup.EventBus;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

/**
 * Sets whether the user follows another user: "user/follow" for true, "user/unfollow" for false.
 * Requests for different users run side by side; results arrive on the main thread.
 */
public class FollowStateService extends PendingRequestManager {

    public void updateFollowState(@NonNull final String userId,
                                  final boolean isFollowing,
                                  final ApiServiceBase.VoidCallback successCallback,
                                  final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest(isFollowing ? "user/follow" : "user/unfollow");
        request.addParam("followee_id", userId);

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                EventBus.getInstance().postEvent(isFollowing ? EventBus.BadgeEvent.USER_FOLLOW : EventBus.BadgeEvent.USER_UNFOLLOW, userId, null);
                if (successCallback != null) {
                    postToMainThread(successCallback::run);
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(message));
                }
            }

            @Override
            public String getTag() {
                return userId;
            }
        });
    }
}
