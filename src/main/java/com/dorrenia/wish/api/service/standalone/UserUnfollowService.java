package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.PendingRequestManager;
import app.startup.EventBus;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.socialgraph.UserFollowSource;
import com.dorrenia.wish.api_models.common.ApiResponse;

/**
 * Unfollows a user ("user/unfollow"), the counterpart of UserFollowService. Results arrive on the
 * main thread; the badge event is posted on success.
 */
public class UserUnfollowService extends PendingRequestManager {

    @Override
    protected int[] getIgnoredErrorCodes() {
        return new int[] {
                10,
                11,
        };
    }

    public void unfollowUser(@NonNull final String userId,
                             @NonNull final UserFollowSource userFollowSource,
                             final ApiServiceBase.VoidCallback successCallback,
                             final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("user/unfollow");
        request.addParam("followee_id", userId);
        request.addParam("src", userFollowSource.getValue());

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                EventBus.getInstance().postEvent(EventBus.BadgeEvent.USER_UNFOLLOW, userId, null);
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
