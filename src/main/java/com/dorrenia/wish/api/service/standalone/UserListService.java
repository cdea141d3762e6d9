package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.ui.extensions.ApiResponseParser;

import com.dorrenia.wish.api.model.WishUser;
import com.dorrenia.wish.api_models.common.ApiResponse;

import java.util.ArrayList;

/**
 * Loads one page of a user list ("profile/users/scroll") by its set id. Results are delivered on
 * the main thread; viewMore is true while the server has more users after this page.
 */
public class UserListService extends SingleRequestManager {

    public interface SuccessCallback {
        void onSuccess(@NonNull ArrayList<WishUser> users, boolean viewMore);
    }

    public void loadUsers(@NonNull final String setId,
                          int offset,
                          int count,
                          final SuccessCallback successCallback,
                          final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("profile/users/scroll");
        request.addParam("set_id", setId);
        request.addParam("offset", offset);
        request.addParam("count", count);

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                final GetProfileUsersResponse page = ApiResponseParser.parseProfileUsersResponse(response.getData());
                if (successCallback != null) {
                    postToMainThread(() -> successCallback.onSuccess(new ArrayList<>(page.getItems()), !page.getNoMore()));
                }
            }

            @Override
            public void onError(ApiResponse response, String message) {
                if (failureCallback != null) {
                    postToMainThread(() -> failureCallback.onFailure(message));
                }
            }
        });
    }
}
