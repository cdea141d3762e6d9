package wallet.api;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;

import app.cashout.model.CashoutOption;
import app.cashout.model.CashoutPaymentMethod;

import app.device.JsonArrays;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Sends the email and the verification code the user got for it; the answer holds the cash-out
 * options that the verified account offers, with the title and description shown with them.
 */
public class PaymentMethodsApi extends SingleRequestManager {
    public interface PaymentMethodsApiListener {
        void onSuccess(ArrayList<CashoutOption> options, @NonNull String title, @NonNull String description);
    }

    public void requestService(
        @NonNull String
            email,
        @NonNull String
            verificationCode,
        @NonNull CashoutPaymentMethod
            cashoutPaymentMethod,
        PaymentMethodsApiListener listener, final ApiServiceBase.FailureCallback
            failureCallback) {
        ApiRequest params = new ApiRequest("aer/account/verify");
        params.addParam("email", email);
        params.addParam("verification_code", verificationCode);
        params.addValuedEnum("account_type", cashoutPaymentMethod);

        final ApiServiceBase.ResponseCallback responseCallback = new ApiServiceBase.ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                if (listener != null) {
                    final ArrayList<CashoutOption> options = JsonArrays.parseArray(
                        response.getData(), "cashout_options", new JsonArrays.ResponseParser<CashoutOption, JSONObject>() {
                            @Override
                            @NonNull
                            public CashoutOption parseData(@NonNull JSONObject input) {
                                return new CashoutOption(input);
                            }
                        });
                    final String title = JsonArrays.optString(response.getData(), "title");
                    final String description = JsonArrays.optString(response.getData(), "description");
                    // The listener always runs on the main thread.
                    postToMainThread(
                        new Runnable() {
                            public void run() {
                                listener.onSuccess(options, title != null ? title : "", description != null ? description : "");
                            }
                        }
                    );
                }
            }

            @Override
            public void onError(ApiResponse response, String errorMessage) {
                if (failureCallback != null) {
                    failureCallback.onFailure(errorMessage);
                }
            }
        };
        trackRequest(params, responseCallback);
    }
}
