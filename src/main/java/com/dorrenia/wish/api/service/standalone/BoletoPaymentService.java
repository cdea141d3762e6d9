/*
 * Starts a boleto payment on the server. It builds a request for the payment/boleto/initiate
 * endpoint from the checkout details and tracks it through the inherited request manager. It
 * reports back through one of two optional listeners, posted via postToMainThread. A success
 * yields the transaction id from the response data, and an error yields the message, a numeric
 * code and a parsed checkout error spec.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiServiceBase;
import app.api.request.ApiRequest;
import app.api.request.SingleRequestManager;
import app.popup.CheckoutErrorResponseParser;
import app.popup.CheckoutErrorSpec;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

public class BoletoPaymentService extends SingleRequestManager {

    public interface SuccessListener {
        void onSuccess(String transactionId);
    }

    /**
     * Gets the error message, the response code (or -1 when there was no response) and the
     * checkout error spec parsed from that response.
     */
    public interface InitiateResultListener {
        void onResult(String errorMessage, int errorCode, CheckoutErrorSpec checkoutErrorSpec);
    }

    public void initiateBoletoPayment(@NonNull String currency,
                                       String checkoutOfferId,
                                       int cartType,
                                       String cartId,
                                       SuccessListener listener,
                                       InitiateResultListener resultListener) {
        final ApiRequest request = new ApiRequest("payment/boleto/initiate");
        request.addParam("client", "androidapp");
        request.addParam("currency", currency);
        request.addParam("cart_type", cartType);

        // Offer and cart ids are optional. A null one is left out of the request rather than being
        // sent.
        if (checkoutOfferId != null) {
            request.addParam("checkout_offer_id", checkoutOfferId);
        }
        if (cartId != null) {
            request.addParam("cart_id", cartId);
        }

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse apiResponse) {
                try {
                    // Reading the field may throw, whether the exception is checked or not. The
                    // listener is posted only after the id has been read, so a failed read goes to
                    // the catch and nothing is reported.
                    final String transactionId = apiResponse.getData().getString("transaction_id");
                    if (listener != null) {
                        postToMainThread(() -> listener.onSuccess(transactionId));
                    }
                } catch (Throwable throwable) {
                    // Written as a throw so the compiler treats this branch as ending.
                    // rethrowUnchecked itself always throws and never returns.
                    throw rethrowUnchecked(throwable);
                }
            }

            @Override
            public void onError(ApiResponse apiResponse, String errorMessage) {
                if (resultListener != null) {
                    // With no response there is no code to read, so -1 is reported instead.
                    int errorCode = (apiResponse != null) ? apiResponse.getCode() : -1;
                    CheckoutErrorSpec errorSpec = CheckoutErrorResponseParser.parseCheckoutError(apiResponse);
                    postToMainThread(() -> resultListener.onResult(errorMessage, errorCode, errorSpec));
                }
            }

            @Override
            public String getCallIdentifier() {
                return null;
            }

            // Rethrows the original exception without wrapping it, even when it is checked
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast to T is erased and not checked at run time, and T is inferred as
                // RuntimeException at the call, so a checked exception gets through without being
                // declared.
                throw (T) thrown;
            }
        });
    }
}
