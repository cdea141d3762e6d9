/*
 * Sends one preverify request carrying an email and an account type taken from a
 * CashoutPaymentMethod, then routes the outcome to callbacks. On success it reads success_title
 * and success_message from the response data and delivers them to the listener on the main thread
 * through postToMainThread. On error it forwards the message to the failure callback. Either
 * callback may be null, and then that outcome is ignored.
 */
package wallet.api;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import app.cashout.model.CashoutPaymentMethod;

import app.device.JsonArrays;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class AccountPreverifyApi extends SingleRequestManager {
    public interface PreverifyListener {
        void onSuccess(@NonNull String successTitle, @NonNull String successMessage);
    }

    public void preverify(
        @NonNull String
            email,
        @NonNull CashoutPaymentMethod
            cashoutPaymentMethod,
        PreverifyListener listener, final ApiServiceBase.FailureCallback
            failureCallback) {
        ApiRequest params = new ApiRequest("aer/account/preverify");
        params.addParam("email", email);
        params.addValuedEnum("account_type", cashoutPaymentMethod);

        final ApiServiceBase.ResponseCallback responseCallback = new ApiServiceBase.ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                // The fields are read only when a listener exists, so a null listener skips
                // parsing entirely.
                if (listener != null) {
                    final String successTitle = JsonArrays.optString(response.getData(), "success_title");
                    final String successMessage = JsonArrays.optString(
                        response.getData(), "success_message"
                    );
                    // The listener is invoked on the main thread rather than on the thread that
                    // delivered the response.
                    postToMainThread(
                        new Runnable() {
                            public void run() {
                                listener.onSuccess(successTitle, successMessage);
                            }
                        }
                    );
                }
            }

            public void onError(ApiResponse response, String errorMessage) {
                if (failureCallback != null) {
                    failureCallback.onFailure(errorMessage);
                }

            }
        };
        // The request only goes out here, after the callback is fully built, so every response
        // path is already wired.
        trackRequest(params, responseCallback);
    }
}
