/*
 * Adds an optional product id to the transaction event for the review types PARSER routes here,
 * carrying it through JSON parsing and parcelling after the inherited fields.
 */
package com.dorrenia.wish.api.model;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class WishPointsReviewEvent extends WishPointsTransactionEvent {
    private String mProductId;

    public String getProductId() {
        return this.mProductId;
    }

    WishPointsReviewEvent(@NonNull JSONObject json) {
        super(json);
    }

    @SneakyThrows
    public void parseJson(@NonNull JSONObject json) {
        super.parseJson(json);
        // product_id is optional: when absent the field stays null, and writeString/readString
        // carry that null through the parcel.
        if (JsonArrays.hasKey(json, "product_id")) {
            this.mProductId = json.getString("product_id");
        }

    }

    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mProductId);
    }

    /**
     * Must read after super(in), since the product id is the last value writeToParcel appends.
     */
    protected WishPointsReviewEvent(@NonNull Parcel in) {
        super(in);
        this.mProductId = in.readString();
    }

    public static final Parcelable.Creator<WishPointsReviewEvent> CREATOR = new Parcelable.Creator<WishPointsReviewEvent>() {
        @NonNull
        public WishPointsReviewEvent createFromParcel(@NonNull Parcel source) {
            return new WishPointsReviewEvent(source);
        }

        public WishPointsReviewEvent[] newArray(int size) {
            return new WishPointsReviewEvent[size];
        }
    };
}
