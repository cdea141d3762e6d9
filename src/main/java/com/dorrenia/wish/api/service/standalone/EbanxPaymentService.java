/*
 * Completes a payment through "payment/ebanx/complete". It builds the response handler first, then
 * a request with the required currency and cart type plus optional fields, and submits both with
 * trackRequest. A successful reply yields the "transaction_id" string to TransactionIdCallback. A
 * failure yields the message, a numeric code and a parsed CheckoutErrorSpec to
 * EbanxPaymentResultCallback, and both are delivered on the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.popup.CheckoutErrorResponseParser;
import app.popup.CheckoutErrorSpec;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.ApiResponse;

import org.json.JSONException;

public class EbanxPaymentService extends SingleRequestManager {
	public interface EbanxPaymentResultCallback {
		void onError(String errorMsg, int errorCode, CheckoutErrorSpec checkoutErrorSpec);
	}

	public interface TransactionIdCallback {
		void onSuccess(String transactionId);
	}

	public void completeEbanxPayment(@NonNull final String currency, final String cvv, final String checkoutOfferId, final int cartType, final String cartId, final int numInstallments, final boolean isBouncerVerified, final TransactionIdCallback transactionIdCallback, final EbanxPaymentResultCallback resultCallback) {
        ApiServiceBase.ResponseCallback responseCallback = new ApiServiceBase.ResponseCallback() {

            @Override // app.api.request.ApiServiceBase.ResponseCallback
            public void onError(final ApiResponse response, String errorMsg) {
                if (resultCallback != null) {
                    final String str = errorMsg;
                    // With no response object, the code falls back to -1.
                    final int errorCode = response != null ? response.getCode() : -1;
                    // The code and error spec are worked out on the delivering thread before
                    // posting, so the Runnable only carries finished values.
                    final CheckoutErrorSpec checkoutErrorSpec = CheckoutErrorResponseParser.parseCheckoutError(response);
                    EbanxPaymentService.this.postToMainThread(() -> {
                        resultCallback.onError(str, errorCode, checkoutErrorSpec);
                    });
                }
            }

            @Override
            public String getTag() {
                return null;
            }

			public void onResponse(ApiResponse response) {
				try {
					// The transaction id is read even when no callback is set, so a reply without
					// "transaction_id" throws either way.
					String transactionId = response.getData().getString("transaction_id");
					if (transactionIdCallback != null) {
						EbanxPaymentService.this.postToMainThread(new Runnable() {

							public void run() {
								transactionIdCallback.onSuccess(transactionId);
							}
						});
					}
				} catch (JSONException e) {
					// The parse failure leaves onResponse unchecked, and resultCallback is not
					// told about it.
					throw sneakyThrow(e);
				}
			}

			// Rethrows a checked exception without declaring it.
			@SuppressWarnings("unchecked")
			private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		};
        ApiRequest request = new ApiRequest("payment/ebanx/complete");
        request.addParam("client", "androidapp");
        request.addParam("currency", currency);
        request.addParam("cart_type", cartType);
        // The verification flag is sent only when true; false leaves the parameter out rather than
        // sending false.
        if (isBouncerVerified) {
            request.addBoolean("is_bouncer_verified", true);
        }
        // Installments go out only above one: 0 or 1 omits the field, while 3 sends
        // installments=3.
        if (numInstallments > 1) {
            request.addParam("installments", numInstallments);
        }
        // cvv, the checkout offer id and the cart id are each added only when non-null.
        if (cvv != null) {
            request.addParam("cvv", cvv);
        }
        if (checkoutOfferId != null) {
            request.addParam("checkout_offer_id", checkoutOfferId);
        }
        if (cartId != null) {
            request.addParam("cart_id", cartId);
        }
        trackRequest(request, responseCallback);
    }
}
