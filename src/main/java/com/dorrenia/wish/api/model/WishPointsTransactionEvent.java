/*
 * Adds a transaction id to the base points event; PARSER uses it for transaction types that are
 * not review types, and the review event extends it.
 */
package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class WishPointsTransactionEvent extends WishPointsHistoryEvent {
    private String mTransactionId;

    @NonNull
    public String getTransactionId() {
        return this.mTransactionId;
    }

    WishPointsTransactionEvent(@NonNull JSONObject json) {
        super(json);
    }

    @SneakyThrows
    public void parseJson(@NonNull JSONObject json) {
        super.parseJson(json);
        // Unlike product_id, transaction_id is required; a missing key throws JSONException, so
        // review events must carry it too.
        this.mTransactionId = json.getString("transaction_id");
    }

    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.mTransactionId);
    }

    /**
     * Reads the transaction id right after the base fields, matching writeToParcel; a subclass
     * reads its own fields after this.
     */
    protected WishPointsTransactionEvent(@NonNull Parcel in) {
        super(in);
        this.mTransactionId = in.readString();
    }

    public static final Parcelable.Creator<WishPointsTransactionEvent> CREATOR = new Parcelable.Creator<WishPointsTransactionEvent>() {
        @NonNull
        public WishPointsTransactionEvent createFromParcel(@NonNull Parcel source) {
            return new WishPointsTransactionEvent(source);
        }

        public WishPointsTransactionEvent[] newArray(int size) {
            return new WishPointsTransactionEvent[size];
        }
    };
}
