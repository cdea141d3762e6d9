/*
 * Models one points-history entry, read from JSON and passed between Android components as a
 * Parcelable. PARSER reads the integer "event_type", maps it through EventType.fromInteger and
 * picks the most specific class for it: review, transaction, discount or this base class. Each
 * subclass extends parseJson and the parcel methods by calling the superclass first and then
 * handling its own fields, so a parcel holds the base fields followed by each subclass's additions
 * in that order.
 */
package com.dorrenia.wish.api.model;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import java.util.Arrays;
import java.util.HashSet;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class WishPointsHistoryEvent extends BaseModel {
    public enum EventType {
        TRANSACTION(1),
        APP_RATING(2),
        PRODUCT_REVIEW(3),
        IMAGE_UPLOAD(4),
        VIDEO_UPLOAD(5),
        ADMIN_PANEL(6),
        MIGRATION(7),
        REWARDS_V1(8),
        REDEEM_REWARD(9),
        REDEEM_PRODUCT(10),
        UNKNOWN(-1);
        /**
         * REDIRECT_EVENTS is TRANSACTION_EVENTS plus REDEEM_REWARD, while REVIEW_EVENTS and
         * PURCHASE_EVENTS are both subsets of TRANSACTION_EVENTS, which the order of checks in
         * PARSER depends on.
         */
        public static final HashSet<WishPointsHistoryEvent.EventType> REDIRECT_EVENTS = new HashSet<WishPointsHistoryEvent.EventType>(Arrays.asList(new WishPointsHistoryEvent.EventType[]{WishPointsHistoryEvent.EventType.PRODUCT_REVIEW, WishPointsHistoryEvent.EventType.IMAGE_UPLOAD, WishPointsHistoryEvent.EventType.VIDEO_UPLOAD, WishPointsHistoryEvent.EventType.TRANSACTION, WishPointsHistoryEvent.EventType.REDEEM_REWARD, WishPointsHistoryEvent.EventType.REDEEM_PRODUCT}));
        public static final HashSet<WishPointsHistoryEvent.EventType> TRANSACTION_EVENTS = new HashSet<WishPointsHistoryEvent.EventType>(Arrays.asList(new WishPointsHistoryEvent.EventType[]{WishPointsHistoryEvent.EventType.PRODUCT_REVIEW, WishPointsHistoryEvent.EventType.IMAGE_UPLOAD, WishPointsHistoryEvent.EventType.VIDEO_UPLOAD, WishPointsHistoryEvent.EventType.TRANSACTION, WishPointsHistoryEvent.EventType.REDEEM_PRODUCT}));
        public static final HashSet<WishPointsHistoryEvent.EventType> REVIEW_EVENTS = new HashSet<WishPointsHistoryEvent.EventType>(Arrays.asList(new WishPointsHistoryEvent.EventType[]{WishPointsHistoryEvent.EventType.PRODUCT_REVIEW, WishPointsHistoryEvent.EventType.IMAGE_UPLOAD, WishPointsHistoryEvent.EventType.VIDEO_UPLOAD}));
        public static final HashSet<WishPointsHistoryEvent.EventType> PURCHASE_EVENTS = new HashSet<WishPointsHistoryEvent.EventType>(Arrays.asList(new WishPointsHistoryEvent.EventType[]{WishPointsHistoryEvent.EventType.TRANSACTION, WishPointsHistoryEvent.EventType.REDEEM_PRODUCT}));
        /**
         * Maps the server integer (mValue, not the ordinal) to its constant and is filled once by
         * the static block below; values must stay unique or a later constant overwrites an
         * earlier one.
         */
        private static SparseArray<WishPointsHistoryEvent.EventType> map = new SparseArray();
        private int mValue;
        static {
            WishPointsHistoryEvent.EventType[] types = values();
            int count = types.length;
            for(int index = 0; index < count; ++index) {
                WishPointsHistoryEvent.EventType eventType = types[index];
                map.put(eventType.getValue(), eventType);
            }

        }
        private EventType(int value) {
            this.mValue = value;
        }
        /**
         * Returns null, not UNKNOWN, for any value absent from the map, such as 0 or 11, because
         * SparseArray.get falls back to null; only -1 yields UNKNOWN.
         */
        public static WishPointsHistoryEvent.EventType fromInteger(int value) {
            return map.get(value);
        }
        public int getValue() {
            return this.mValue;
        }
    }


    public static final JsonArrays.ResponseParser<WishPointsHistoryEvent, JSONObject> PARSER = new JsonArrays.ResponseParser<WishPointsHistoryEvent, JSONObject>() {
        @NonNull
        @SneakyThrows
        public WishPointsHistoryEvent parseData(@NonNull JSONObject data) {
            WishPointsHistoryEvent pointsHistoryEvent;
            // Review types are tested before transaction types because every review type is also
            // in TRANSACTION_EVENTS; swapping the branches would turn event_type 4 (IMAGE_UPLOAD)
            // into a plain transaction event without its product id. An unmapped type gives null,
            // which no set contains, so it falls through to the base class.
            if (WishPointsHistoryEvent.EventType.REVIEW_EVENTS.contains(WishPointsHistoryEvent.EventType.fromInteger(data.getInt("event_type")))) {
                pointsHistoryEvent = new WishPointsReviewEvent(data);
            } else if (WishPointsHistoryEvent.EventType.TRANSACTION_EVENTS.contains(WishPointsHistoryEvent.EventType.fromInteger(data.getInt("event_type")))) {
                pointsHistoryEvent = new WishPointsTransactionEvent(data);
            } else if (WishPointsHistoryEvent.EventType.REDEEM_REWARD == WishPointsHistoryEvent.EventType.fromInteger(data.getInt("event_type"))) {
                pointsHistoryEvent = new WishPointsDiscountEvent(data);
            } else {
                pointsHistoryEvent = new WishPointsHistoryEvent(data);
            }
            return pointsHistoryEvent;
        }
    };
    private WishPointsHistoryEvent.EventType mEventType;
    private String mDescriptionText;
    private String mDateText;
    private String mImageUrl;
    private int mAmount;

    public WishPointsHistoryEvent(@NonNull JSONObject json) {
        super(json);
    }

    @NonNull
    public WishPointsHistoryEvent.EventType getEventType() {
        return this.mEventType;
    }

    @NonNull
    public String getDescriptionText() {
        return this.mDescriptionText;
    }

    @NonNull
    public String getDateText() {
        return this.mDateText;
    }

    @NonNull
    public String getImageUrl() {
        return this.mImageUrl;
    }

    public int getAmount() {
        return this.mAmount;
    }

    @SneakyThrows
    public void parseJson(@NonNull JSONObject json) {
        // Each key is read with a throwing getter, so a missing key raises JSONException, rethrown
        // unchecked through @SneakyThrows; an unmapped event_type raises nothing and leaves
        // mEventType null.
        this.mEventType = WishPointsHistoryEvent.EventType.fromInteger(json.getInt("event_type"));
        this.mDescriptionText = json.getString("main_text");
        this.mDateText = json.getString("date_text");
        this.mImageUrl = json.getString("image_url");
        this.mAmount = json.getInt("amount");
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // Writes the ordinal rather than the server value, with -1 standing for null, so both ends
        // of the parcel need the same declaration order of EventType.
        dest.writeInt(this.mEventType == null ? -1 : this.mEventType.ordinal());
        dest.writeString(this.mDescriptionText);
        dest.writeString(this.mDateText);
        dest.writeString(this.mImageUrl);
        dest.writeInt(this.mAmount);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; subclasses call this first and
     * then read their own trailing fields.
     */
    protected WishPointsHistoryEvent(@NonNull Parcel in) {
        int tmpMEventType = in.readInt();
        this.mEventType = tmpMEventType == -1 ? null : EventType.values()[tmpMEventType];
        this.mDescriptionText = in.readString();
        this.mDateText = in.readString();
        this.mImageUrl = in.readString();
        this.mAmount = in.readInt();
    }

    public static final Parcelable.Creator<WishPointsHistoryEvent> CREATOR = new Parcelable.Creator<WishPointsHistoryEvent>() {
        @NonNull
        public WishPointsHistoryEvent createFromParcel(@NonNull Parcel source) {
            return new WishPointsHistoryEvent(source);
        }

        public WishPointsHistoryEvent[] newArray(int size) {
            return new WishPointsHistoryEvent[size];
        }
    };

    /**
     * A null type, as produced for an unmapped value, gives false in all three checks because the
     * sets hold no null.
     */
    public static boolean isReviewEvent(EventType eventType) {
        return EventType.REVIEW_EVENTS.contains(eventType);
    }

    public static boolean isPurchaseEvent(EventType eventType) {
        return EventType.PURCHASE_EVENTS.contains(eventType);
    }

    public static boolean isRedirectEvent(EventType eventType) {
        return EventType.REDIRECT_EVENTS.contains(eventType);
    }

}
