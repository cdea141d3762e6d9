package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * Built by PARSER for REDEEM_REWARD: points spent on a reward that became a discount (a coupon).
 * Its row opens the dashboard's coupons tab, used or available.
 */
public class WishPointsDiscountEvent extends WishPointsHistoryEvent {
    @Nullable
    private Integer mDiscountType;
    private boolean mDiscountUsed;

    WishPointsDiscountEvent(@NonNull JSONObject json) {
        super(json);
    }

    /** The discount's type; null when the event names no discount. */
    @Nullable
    public Integer getDiscountType() {
        return this.mDiscountType;
    }

    public boolean isDiscountUsed() {
        return this.mDiscountUsed;
    }

    /** Only an event that names its discount has one to show on the coupons tabs. */
    public static boolean shouldRedirectToDiscountsTab(@Nullable Integer discountType) {
        return discountType != null;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        super.parseJson(json);
        this.mDiscountType = json.has("discount_type") && !json.isNull("discount_type") ? json.optInt("discount_type") : null;
        this.mDiscountUsed = json.optBoolean("is_discount_used", false);
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.mDiscountType == null ? -1 : this.mDiscountType);
        dest.writeInt(this.mDiscountUsed ? 1 : 0);
    }

    protected WishPointsDiscountEvent(@NonNull Parcel in) {
        super(in);
        int discountType = in.readInt();
        this.mDiscountType = discountType == -1 ? null : discountType;
        this.mDiscountUsed = in.readInt() != 0;
    }

    public static final Parcelable.Creator<WishPointsDiscountEvent> CREATOR = new Parcelable.Creator<WishPointsDiscountEvent>() {
        @NonNull
        public WishPointsDiscountEvent createFromParcel(@NonNull Parcel source) {
            return new WishPointsDiscountEvent(source);
        }

        public WishPointsDiscountEvent[] newArray(int size) {
            return new WishPointsDiscountEvent[size];
        }
    };
}
