/*
 * Checks a promo code against "promo-code/check" and reports the outcome through two separate
 * callbacks. On success the cart state is cleared, the parsed spec may update AlnoRoManager's cart
 * spec, and the spec is handed to the success callback on the main thread. On error, the response
 * code, the message and any replace-offer dialog spec found in the error response go to
 * PromoCodeCallback on the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.device.JsonArrays;
import app.alnoro.AlnoRoManager;
import app.popup.CartStateHolder;
import app.ui.extensions.ApiResponseParser;
import crashreporting.CrashReporter;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.ApplyPromoCodeSpec;
import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.api_models.incentives.promo_confirmation_dialog.ReplaceOfferConfirmationDialogSpec;

public class PromoCodeService extends SingleRequestManager {

    /**
     * Returns null when the response, its data or the "replace_offer_confirmation_dialog_spec" key
     * is absent. It also returns null when parsing throws, after first recording the exception
     * with CrashReporter.
     */
    private ReplaceOfferConfirmationDialogSpec parseReplaceOfferSpec(ApiResponse response) {
        try {
            if (response != null && response.getData() != null && JsonArrays.hasKey(response.getData(), "replace_offer_confirmation_dialog_spec")) {
                return ApiResponseParser.parseReplaceOfferConfirmationDialogSpec(response.getData().getJSONObject("replace_offer_confirmation_dialog_spec"));
            }
        } catch (Throwable t) {
            CrashReporter.INSTANCE.recordException(t);
        }

        return null;
    }

    // Code reported to the callback when no response is available
    @SuppressWarnings("FieldCanBeLocal")
    private int errorCode = 0;

    /**
     * Both callbacks are optional; a null one silently drops that outcome, including the side
     * effects that go with it.
     */
    public void checkPromoCode(final ApiServiceBase.ParsedSuccessCallback<ApplyPromoCodeSpec> successCallback,
                               final PromoCodeCallback callback,
                               @NonNull String sourceTag) {
        ApiRequest request = new ApiRequest("promo-code/check");
        request.addParam("promo_code", "WSH10XPV");
        request.addParam("source_flow", 1);
        request.addBoolean("should_override_conflict_claims", true);
        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(@NonNull ApiResponse response) {
                if (successCallback != null) {
                    // These side effects run only when successCallback is non-null, and the cart
                    // holder is cleared before the new spec is parsed.
                    CartStateHolder.INSTANCE.clear();
                    final ApplyPromoCodeSpec applyPromoCodeSpec = ApiResponseParser.parseApplyPromoCodeSpec(response.getData());
                    // The manager is updated only when both the cart info and its AlnoRo spec are
                    // present; otherwise its existing spec is left unchanged.
                    if ((applyPromoCodeSpec.getCartInfo() != null) && (applyPromoCodeSpec.getCartInfo().getAlnoRoSpec() != null)) {
                        AlnoRoManager.INSTANCE.updateCartSpec(applyPromoCodeSpec.getCartInfo().getAlnoRoSpec());
                    }
                    postToMainThread(() -> successCallback.onSuccess(applyPromoCodeSpec));
                }
            }

            @Override
            public void onError(ApiResponse response, String errorMessage) {
                // response may be null here. Code 9 is also recorded as an exception, but it still
                // reaches the callback like any other code.
                if ((response != null) && (response.getCode() == 9)) {
                    CrashReporter.INSTANCE.recordException(new Exception("Unknown error from server on applying promo code"));
                }

                if (callback != null) {
                    // The spec is parsed before posting, so the main thread only receives the
                    // finished spec, which may be null.
                    final ReplaceOfferConfirmationDialogSpec replaceOfferSpec = parseReplaceOfferSpec(response);
                    postToMainThread(() -> deliverResult(callback, response, errorMessage, replaceOfferSpec));
                }
            }

            private void deliverResult(PromoCodeCallback promoCodeCallback, ApiResponse response, String errorMessage, ReplaceOfferConfirmationDialogSpec spec) {
                // With no response the code comes from errorCode, which nothing here reassigns, so
                // the callback receives 0; otherwise it receives the server's code, for example 9.
                promoCodeCallback.onResult(response == null ? errorCode : response.getCode(), errorMessage, spec);
            }

            @Override
            public String getTag() {
                return null;
            }
        });
    }

    public interface PromoCodeCallback {
        /**
         * errorCode is a boxed Integer, but this class never passes null, because deliverResult
         * supplies either the field or response.getCode().
         */
        void onResult(Integer errorCode, String errorMessage, ReplaceOfferConfirmationDialogSpec replaceOfferSpec);
    }
}
