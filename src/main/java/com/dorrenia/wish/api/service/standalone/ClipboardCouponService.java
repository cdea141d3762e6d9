/*
 * Sends a coupon code from the clipboard to "mobile/claim-clipboard-coupon" and turns the server's
 * answer into a single UI action. The claim response names an action, and on the main thread that
 * action selects onDeepLink, onShowDialog or onNoAction. Server errors are forwarded to the
 * failure callback, also on the main thread.
 */
package com.dorrenia.wish.api.service.standalone;

import app.api.request.ApiRequest;
import app.api.request.ApiServiceBase;
import app.api.request.SingleRequestManager;
import app.featurelink.Deeplink;

import com.dorrenia.wish.api.model.WishClipboardCouponClaimResponse;
import com.dorrenia.wish.api.model.WishClipboardCouponPopupDialogSpec;
import com.dorrenia.wish.api_models.common.ApiResponse;

public class ClipboardCouponService extends SingleRequestManager {

    /**
     * At most one of these methods is called for each successful response, and in some cases none
     * is called.
     */
    public interface ClipboardCouponCallback {
        void onDeepLink(Deeplink deeplink);
        void onShowDialog(WishClipboardCouponPopupDialogSpec popupDialogSpec);
        void onNoAction();
    }

    public void claimClipboardCoupon(String couponCode,
                                     final ClipboardCouponCallback callback,
                                     final ApiServiceBase.FailureCallback failureCallback) {
        ApiRequest request = new ApiRequest("mobile/claim-clipboard-coupon");
        request.addParam("coupon_code", couponCode);

        trackRequest(request, new ApiServiceBase.ResponseCallback() {
            @Override
            public void onResponse(ApiResponse response) {
                // With no callback the response is not even parsed, since nothing would act on the
                // result.
                if (callback != null) {
                    final WishClipboardCouponClaimResponse claimResponse = new WishClipboardCouponClaimResponse(response.getData());

                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // For example, RESOLVE_DEEPLINK with a null link calls nothing at all
                            // and does not fall back to onNoAction. SHOW_DIALOG without a dialog
                            // spec behaves the same way.
                            switch (claimResponse.getResponseAction()) {
                                case RESOLVE_DEEPLINK:
                                    if (claimResponse.getResponseDeepLink() != null) {
                                        callback.onDeepLink(new Deeplink(claimResponse.getResponseDeepLink()));
                                    }
                                    break;
                                case SHOW_DIALOG:
                                    if (claimResponse.getResponseDialogSpec() != null) {
                                        callback.onShowDialog(claimResponse.getResponseDialogSpec());
                                    }
                                    break;
                                // Every action other than the two handled above ends in
                                // onNoAction.
                                default:
                                    callback.onNoAction();
                                    break;
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(ApiResponse response, final String message) {
                if (failureCallback != null) {
                    postToMainThread(new Runnable() {
                        @Override
                        public void run() {
                            failureCallback.onFailure(message);
                        }
                    });
                }
            }

            @Override
            public String getTag() {
                return null;
            }
        });
    }
}
