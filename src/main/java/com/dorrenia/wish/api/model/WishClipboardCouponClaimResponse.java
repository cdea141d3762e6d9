package com.dorrenia.wish.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.address.ValuedEnum;
import app.device.JsonArrays;

import org.json.JSONObject;

/**
 * The server's answer to a clipboard coupon claim: what the app does next (open a deep link, show
 * a dialog, or nothing) and the payload for that step.
 */
public class WishClipboardCouponClaimResponse {

    public enum ResponseAction implements ValuedEnum.ValueEnum {
        NO_ACTION(0),
        RESOLVE_DEEPLINK(1),
        SHOW_DIALOG(2);

        private final int value;

        ResponseAction(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    @NonNull
    private final ResponseAction responseAction;
    @Nullable
    private final String responseDeepLink;
    @Nullable
    private final WishClipboardCouponPopupDialogSpec responseDialogSpec;

    public WishClipboardCouponClaimResponse(@NonNull JSONObject json) {
        responseAction = ValuedEnum.fromValue(ResponseAction.class, json.optInt("response_action"), ResponseAction.NO_ACTION);
        responseDeepLink = JsonArrays.optString(json, "response_deeplink");
        JSONObject dialog = json.optJSONObject("response_dialog_spec");
        responseDialogSpec = dialog != null ? new WishClipboardCouponPopupDialogSpec(dialog) : null;
    }

    @NonNull
    public ResponseAction getResponseAction() {
        return responseAction;
    }

    @Nullable
    public String getResponseDeepLink() {
        return responseDeepLink;
    }

    @Nullable
    public WishClipboardCouponPopupDialogSpec getResponseDialogSpec() {
        return responseDialogSpec;
    }
}
