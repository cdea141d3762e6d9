/*
 * Requests return-policy information through SingleRequestManager's trackRequest, wraps the
 * response data in a WishReturnPolicyInfo, and hands either that object or the error message to
 * the caller on the main thread.
 */
package api;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import com.dorrenia.wish.api.model.WishReturnPolicyInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;

import java.util.List;

public class ReturnPolicyService extends SingleRequestManager {

    public interface ReturnPolicyListener {
        void onSuccess(WishReturnPolicyInfo returnPolicyInfo);
    }
    public void fetchReturnPolicy(List<Integer> collapsibleSectionsToExpand, final ReturnPolicyListener listener, final ApiServiceBase.FailureCallback failureCallback) {
        final ApiRequest request = new ApiRequest("return-policy/get-info");
        // With a null list, no collapsible_sections_to_expand[] parameter is sent.
        if (collapsibleSectionsToExpand != null) {
            request.addList("collapsible_sections_to_expand[]", collapsibleSectionsToExpand);
        }
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Built on the thread delivering the response, before the listener null check, so
                // parsing happens even when nobody is listening.
                final WishReturnPolicyInfo returnPolicyInfo = new WishReturnPolicyInfo(response.getData());
                if (listener != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(returnPolicyInfo);
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, final String errorMessage) {
                // With a null failureCallback, errors are not reported; only the message string is
                // passed on.
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(errorMessage);
                        }
                    });
                }
            }
        });
    }
}
