/*
 * Posts a cash-out request with the amount, payment account id and account type, then reports the
 * result. On success it reads success_title and success_message from the response data before it
 * checks the listener, then posts the listener call to the main thread. On error it passes the
 * message to the failure callback when one is present. A null listener or failure callback
 * silently drops that outcome.
 */
package wallet.api;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import app.cashout.model.CashoutPaymentMethod;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class CashOutApi extends SingleRequestManager {
    public interface CashOutListener {
        void onSuccess(@NonNull String successTitle, @NonNull String successMessage);
    }

    public void cashOut(
        @NonNull String
            amount,
        @NonNull String
            paymentAccountId,
        @NonNull CashoutPaymentMethod
            cashoutPaymentMethod,
        CashOutListener listener, final ApiServiceBase.FailureCallback
            failureCallback) {
        ApiRequest params = new ApiRequest("aer/cash-out");
        params.addParam("amount", amount);
        params.addParam("payment_account_id", paymentAccountId);
        params.addValuedEnum("account_type", cashoutPaymentMethod);

        final ApiServiceBase.ResponseCallback responseCallback = new ApiServiceBase.ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                // getString runs even when the listener is null; any exception it throws is
                // rethrown unchanged through sneakyThrow and never reaches failureCallback.
                try {
                    String successTitle = response.getData().getString("success_title");
                    String successMessage = response.getData().getString("success_message");
                    // The title and message are already read at this point, so the Runnable
                    // captures them as effectively final values.
                    if (listener != null) {
                        postToMainThread(
                            new Runnable() {
                                @Override
                                public void run() {
                                    listener.onSuccess(successTitle, successMessage);
                                }
                            }
                        );
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }

            }

            @Override
            public void onError(ApiResponse response, String errorMessage) {
                if (failureCallback != null) {
                    failureCallback.onFailure(errorMessage);
                }
            }
        };

        // The request goes out only after the callback is built, so both the success and error
        // paths are in place before any response arrives.
        trackRequest(params, responseCallback);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original Throwable propagates as is, even a checked one,
        // although onResponse declares no exceptions.
        throw (T) thrown;
    }
}
