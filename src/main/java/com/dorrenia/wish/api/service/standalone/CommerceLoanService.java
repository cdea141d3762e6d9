package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.dorrenia.wish.api.model.WishCommerceLoanCart;
import com.dorrenia.wish.api.model.WishUserBillingInfo;
import com.dorrenia.wish.api_models.common.ApiResponse;
import org.json.JSONObject;
import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.ui.extensions.ApiResponseParser;

/**
 * Gets the cart that repays the given commerce loan, with the user's billing details to pay it
 * with; the answer (or the error) comes on the main thread.
 */
public class CommerceLoanService extends SingleRequestManager {
    public interface CartCallback {
        void onSuccess(@NonNull WishCommerceLoanCart cart, @NonNull WishUserBillingInfo billingInfo);
    }

    public void getLoanCart(@Nullable String commerceLoanId, @NonNull final CartCallback callback,
                            @NonNull final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("commerce-loan-cart/get");
        if (commerceLoanId != null) {
            request.addParam("loan_id", commerceLoanId);
        }
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                JSONObject data = response.getData();
                JSONObject cartJson = data.optJSONObject("commerce_loan_cart_info");
                final WishCommerceLoanCart cart = ApiResponseParser.parseCommerceLoanCart(cartJson != null ? cartJson : new JSONObject());
                JSONObject billingJson = data.optJSONObject("user_billing_details");
                final WishUserBillingInfo billingInfo = new WishUserBillingInfo(billingJson != null ? billingJson : new JSONObject());
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(cart, billingInfo);
                    }
                });
            }

            @Override
            public void onError(@Nullable ApiResponse response, @Nullable final String message) {
                postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        failureCallback.onFailure(message);
                    }
                });
            }
        });
    }
}
