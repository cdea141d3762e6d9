/*
 * Sends a promo-code apply request and routes the outcome to one of two listeners. A parsed
 * ApplyPromoCodeSpec goes to the success callback. A code, a message and an optional replace-offer
 * dialog spec go to the ApplyPromoCodeCallback. The three wrapper methods all funnel into
 * sendApplyPromoCodeRequest, which registers an anonymous ResponseCallback through trackRequest.
 * On success, cart state in CartStateHolder and AlnoRoManager is updated before delivery, and
 * every listener call is posted to the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api.model.ApplyPromoCodeSpec;
import com.dorrenia.wish.api_models.common.ApiResponse;
import com.dorrenia.wish.api_models.incentives.promo_confirmation_dialog.ReplaceOfferConfirmationDialogSpec;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase.ParsedSuccessCallback;
import app.api.request.ApiServiceBase.ResponseCallback;
import app.api.request.SingleRequestManager;
import app.popup.CartStateHolder;
import crashreporting.CrashReporter;
import app.device.JsonArrays;
import app.alnoro.AlnoRoManager;
import app.ui.extensions.ApiResponseParser;

public class ApplyPromoCodeService extends SingleRequestManager {
    /**
     * Code reported to the ApplyPromoCodeCallback when an error arrives with no response object;
     * it starts at 0.
     */
    private int errorCode = 0;

    /**
     * Each constant carries an explicit number that is sent as source_flow, so the wire value
     * comes from mValue rather than ordinal() and stays fixed if the constants are reordered.
     */
    public enum PromoCodeSource{
        STANDALONE_APPLY_CODE(1),
        CART(2),
        CLAIM_COUPON_BANNER(3),
        PROMO_REDEMPTION_WALLET(4),
        PROMO_REDEMPTION_STANDALONE(5),
        PROMO_REDEMPTION_SHEET_MANUAL(6),
        PROMO_REDEMPTION_SHEET(7);

        private int mValue;

        PromoCodeSource(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    /**
     * Receives failures only; the spec is null unless the error payload carried a replace-offer
     * dialog.
     */
    public interface ApplyPromoCodeCallback {
        void onApplyResult(Integer code, String message, ReplaceOfferConfirmationDialogSpec spec);
    }

    /**
     * Always asks the server to override conflicting claims and sends no payment mode.
     */
    public void applyPromoCode(ParsedSuccessCallback<ApplyPromoCodeSpec> successCallback, ApplyPromoCodeCallback callback, @NonNull String promoCode, @NonNull PromoCodeSource promoCodeSource) {
        sendApplyPromoCodeRequest(successCallback, callback, promoCode, true, promoCodeSource, null);
    }

    public void applyPromoCodeWithPaymentMode(ParsedSuccessCallback<ApplyPromoCodeSpec> successCallback, ApplyPromoCodeCallback callback, @NonNull String promoCode, @NonNull PromoCodeSource promoCodeSource, Integer paymentMode) {
        sendApplyPromoCodeRequest(successCallback, callback, promoCode, true, promoCodeSource, paymentMode);
    }

    public void applyPromoCodeWithOverride(ParsedSuccessCallback<ApplyPromoCodeSpec> successCallback, ApplyPromoCodeCallback callback, @NonNull String promoCode, @NonNull Boolean shouldOverrideConflictClaims, @NonNull PromoCodeSource promoCodeSource) {
        sendApplyPromoCodeRequest(successCallback, callback, promoCode, shouldOverrideConflictClaims, promoCodeSource, null);
    }

    /**
     * Either listener may be null. With a null success callback, a successful response is ignored
     * entirely; with a null ApplyPromoCodeCallback, errors produce no callback.
     */
    public void sendApplyPromoCodeRequest(ParsedSuccessCallback<ApplyPromoCodeSpec> successCallback, ApplyPromoCodeCallback callback, @NonNull String promoCode, @NonNull Boolean shouldOverrideConflictClaims, @NonNull PromoCodeSource promoCodeSource, Integer paymentMode) {
        ApiRequest request = new ApiRequest("promo-code/apply");
        request.addParam("promo_code", promoCode);
        request.addParam("source_flow", promoCodeSource.getValue());
        request.addParam("should_override_conflict_claims", shouldOverrideConflictClaims);
        if (paymentMode != null) {
            request.addParam("payment_mode", paymentMode);
        }
        trackRequest(request, new ResponseCallback() {
            @Override
            public String getTag() {
                return null;
            }

            private void dispatchResult(ApplyPromoCodeCallback callback, ApiResponse response, String message, ReplaceOfferConfirmationDialogSpec replaceOfferSpec) {
                // A present response's own code wins: an error response with code 9 reports 9,
                // while an error with no response reports errorCode.
                int code = response == null ? errorCode : response.getCode();
                callback.onApplyResult(code, message, replaceOfferSpec);
            }

            private static void dispatchSuccess(ParsedSuccessCallback<ApplyPromoCodeSpec> successCallback, ApplyPromoCodeSpec spec) {
                successCallback.onSuccess(spec);
            }

            @Override
            public void onError(ApiResponse response, String message) {
                // Report responses with error code 9 to crash reporting
                if (response != null && response.getCode() == 9) {
                    Exception e = new Exception("Unknown error from server on applying promo code");
                    CrashReporter.INSTANCE.recordException(e);
                }

                if (callback != null) {
                    // The dialog spec is parsed before posting, so only the listener call is
                    // handed to the main thread.
                    ReplaceOfferConfirmationDialogSpec replaceOfferSpec = extractReplaceOfferSpec(response);
                    postToMainThread(() -> dispatchResult(callback, response, message, replaceOfferSpec));
                }
            }

            @Override
            public void onResponse(@NonNull ApiResponse response) {
                if (successCallback != null) {
                    // Cached cart state is cleared only when a success callback is present; with a
                    // null callback the cart cache stays as it was.
                    CartStateHolder.INSTANCE.clear();

                    ApplyPromoCodeSpec spec = ApiResponseParser.parseApplyPromoCodeSpec(response.getData());
                    // Cart info and its AlnoRo spec may each be absent, and AlnoRoManager is
                    // updated only when both exist, before the success callback is posted.
                    if (spec.getCartInfo() != null && spec.getCartInfo().getAlnoRoSpec() != null) {
                        AlnoRoManager.INSTANCE.updateCartSpec(spec.getCartInfo().getAlnoRoSpec());
                    }

                    postToMainThread(() -> dispatchSuccess(successCallback, spec));
                }
            }
        });
    }

    /**
     * Returns null when the response, its data or the replace_offer_confirmation_dialog_spec key
     * is missing. Any Throwable from the lookup or parse is recorded and also yields null, so
     * onError still reaches the callback.
     */
    private ReplaceOfferConfirmationDialogSpec extractReplaceOfferSpec(ApiResponse response) {
        try {
            if (response != null && response.getData() != null) {
                if (JsonArrays.hasKey(response.getData(), "replace_offer_confirmation_dialog_spec")) {
                    return ApiResponseParser.parseReplaceOfferConfirmationDialogSpec(response.getData().getJSONObject("replace_offer_confirmation_dialog_spec"));
                }
            }
        } catch (Throwable e){
            CrashReporter.INSTANCE.recordException(e);
        }
        return null;
    }
}
