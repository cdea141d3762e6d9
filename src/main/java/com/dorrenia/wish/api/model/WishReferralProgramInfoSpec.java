package com.dorrenia.wish.api.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.JsonArrays;

import org.json.JSONObject;

import java.util.List;

/**
 * The invite-friends page: the amount a referral earns, the text that explains the program, the
 * user's coupon code and the text to share it with, the Wish Cash earned so far and the history of
 * invited friends. A limited-time bonus adds a countdown; shouldRedirectToJalreRio sends the user to
 * the newer earnings page instead.
 */
public class WishReferralProgramInfoSpec {
    @Nullable
    private final LimitedTimeReferralSpec limitedTimeReferralSpec;
    @Nullable
    private final String formattedEarnableAmount;
    @NonNull
    private final List<WishTextViewSpec> infoBodyTextSpecs;
    @Nullable
    private final String wishCashInfoTitle;
    @Nullable
    private final String wishCashInfoBody;
    @NonNull
    private final String couponCode;
    @Nullable
    private final String shareCouponSubject;
    @Nullable
    private final String shareCouponMessage;
    @Nullable
    private final String wishCashEarnedTextSpec;
    @NonNull
    private final List<ReferralProgramHistoryItem> referralHistoryItems;
    private final boolean redirectToJalreRio;

    public WishReferralProgramInfoSpec(@NonNull JSONObject json) {
        JSONObject limitedTime = json.optJSONObject("limited_time_referral_spec");
        limitedTimeReferralSpec = limitedTime == null ? null : new LimitedTimeReferralSpec(
                limitedTime.optString("title", ""), limitedTime.optString("subtitle", ""), limitedTime.optString("expiry", ""));
        formattedEarnableAmount = JsonArrays.optString(json, "formatted_earnable_amount");
        infoBodyTextSpecs = JsonArrays.<WishTextViewSpec, JSONObject>parseArray(json, "info_body_text_specs", spec -> new WishTextViewSpec(spec));
        wishCashInfoTitle = JsonArrays.optString(json, "wish_cash_info_title");
        wishCashInfoBody = JsonArrays.optString(json, "wish_cash_info_body");
        String code = JsonArrays.optString(json, "coupon_code");
        couponCode = code != null ? code : "";
        shareCouponSubject = JsonArrays.optString(json, "share_coupon_subject");
        shareCouponMessage = JsonArrays.optString(json, "share_coupon_message");
        wishCashEarnedTextSpec = JsonArrays.optString(json, "wish_cash_earned_text");
        referralHistoryItems = JsonArrays.<ReferralProgramHistoryItem, JSONObject>parseArray(json, "referral_history_items", item -> new ReferralProgramHistoryItem(item));
        redirectToJalreRio = json.optBoolean("should_redirect_to_jalrerio", false);
    }

    @Nullable
    public LimitedTimeReferralSpec getLimitedTimeReferralSpec() {
        return limitedTimeReferralSpec;
    }

    @Nullable
    public String getFormattedEarnableAmount() {
        return formattedEarnableAmount;
    }

    @NonNull
    public List<WishTextViewSpec> getInfoBodyTextSpecs() {
        return infoBodyTextSpecs;
    }

    @Nullable
    public String getWishCashInfoTitle() {
        return wishCashInfoTitle;
    }

    @Nullable
    public String getWishCashInfoBody() {
        return wishCashInfoBody;
    }

    @NonNull
    public String getCouponCode() {
        return couponCode;
    }

    @Nullable
    public String getShareCouponSubject() {
        return shareCouponSubject;
    }

    @Nullable
    public String getShareCouponMessage() {
        return shareCouponMessage;
    }

    @Nullable
    public String getWishCashEarnedTextSpec() {
        return wishCashEarnedTextSpec;
    }

    @NonNull
    public List<ReferralProgramHistoryItem> getReferralHistoryItems() {
        return referralHistoryItems;
    }

    public boolean shouldRedirectToJalreRio() {
        return redirectToJalreRio;
    }

    /** One invited friend: their name, the referral's status, and whether it paid out or is a pending invite link. */
    public static class ReferralProgramHistoryItem {
        @Nullable
        private final WishTextViewSpec referralNameTextSpec;
        @Nullable
        private final WishTextViewSpec statusTextSpec;
        private final boolean complete;
        private final boolean inviteLink;

        public ReferralProgramHistoryItem(@NonNull JSONObject json) {
            JSONObject name = json.optJSONObject("referral_name_text_spec");
            referralNameTextSpec = name != null ? new WishTextViewSpec(name) : null;
            JSONObject status = json.optJSONObject("status_text_spec");
            statusTextSpec = status != null ? new WishTextViewSpec(status) : null;
            complete = json.optBoolean("is_complete", false);
            inviteLink = json.optBoolean("is_invite_link", false);
        }

        @Nullable
        public WishTextViewSpec getReferralNameTextSpec() {
            return referralNameTextSpec;
        }

        @Nullable
        public WishTextViewSpec getStatusTextSpec() {
            return statusTextSpec;
        }

        public boolean isComplete() {
            return complete;
        }

        public boolean isInviteLink() {
            return inviteLink;
        }
    }
}
