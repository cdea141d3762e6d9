/*
 * Models a locally scheduled notification that is built from server JSON, can be turned back into
 * JSON, and is passed between Android components as a Parcelable. parseJson fills the fields,
 * converting the interval from seconds to milliseconds and starting image loads for any URLs
 * present. getJSONObject reverses that mapping with the same keys. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order, with the media type carried as its
 * integer value.
 */
package com.dorrenia.wish.api.model;

import app.device.JsonArrays;

import app.image2.ImageLoader;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class WishLocalNotification extends BaseModel implements Parcelable {
    public static final String NOTIFICATION_TYPE_POWER_HOUR = "power_hour";
    public static final String NOTIFICATION_TYPE_CART = "cart";
    public static final String NOTIFICATION_TYPE_FORCED = "forced";

    /**
     * Android uses this to rebuild instances from a Parcel; it delegates to the protected Parcel
     * constructor.
     */
    public static final Creator<WishLocalNotification> CREATOR = new Creator<WishLocalNotification>() {
        @NonNull
        @Override
        public WishLocalNotification createFromParcel(@NonNull Parcel in) {
            return new WishLocalNotification(in);
        }

        @Override
        public WishLocalNotification[] newArray(int size) {
            return new WishLocalNotification[size];
        }
    };

    /**
     * The integer values are what gets stored in JSON and parcels; fromInt maps any value it does
     * not recognise, including 0, to UNKNOWN.
     */
    public static enum MediaType {
        UNKNOWN(0), NONE(1), VIDEO(2), PHOTO(3), REVIEW(4);
        private int mValue;

        MediaType(int value) {
            mValue = value;
        }

        @NonNull
        public static MediaType fromInt(int value) {
            switch (value) {
                case 1:
                    return NONE;
                case 2:
                    return VIDEO;
                case 3:
                    return PHOTO;
                case 4:
                    return REVIEW;
                default:
                    return UNKNOWN;
            }
        }

        public int getValue() {
            return mValue;
        }
    }

    private long mDelay;
    private long mMinimumInterval; // In milliseconds.
    private String mId;
    private int mMaxNotifications;
    private String mText;
    private String mType;
    private String mTarget;
    private String mImageUrl;
    private String mVideoThumbnailUrl;

    private MediaType mMediaType;

    public WishLocalNotification(@NonNull JSONObject data){
        super(data);
    }

    /**
     * Passes the URL to the shared ImageLoader instance; nothing from the request is kept in this
     * object.
     */
    private void loadImage(@NonNull String imageUrl) {
        ImageLoader.ImageRequest imageRequest = new ImageLoader.ImageRequest(imageUrl);
        ImageLoader.getInstance().load(imageRequest);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getDelay() {
        return mDelay;
    }

    @NonNull
    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Uses the same keys parseJson reads, so its output can be parsed back. Any exception while
     * building it makes the method return null. The interval uses integer division, so 90000 ms
     * becomes 90, but 1500 ms becomes 1.
     */
    public JSONObject getJSONObject() {
        try {
            JSONObject json = new JSONObject();
            json.put("type", mType);
            json.put("target", mTarget);
            json.put("id", mId);
            json.put("text", mText);
            json.put("delay", mDelay);
            // interval in the JSON is in seconds not milliseconds.
            json.put("interval", mMinimumInterval/1000);

            json.put("image_url", mImageUrl);
            json.put("video_thumbnail_url", mVideoThumbnailUrl);
            json.put("media_type", mMediaType.getValue());
            json.put("max_notifications", mMaxNotifications);

            return json;
        } catch (Throwable t) {

        }

        return null;
    }

    public int getMaxNotifications() {
        return mMaxNotifications;
    }

    @NonNull
    public MediaType getMediaType() {
        return mMediaType;
    }

    public long getMinimumInterval() {
        return mMinimumInterval;
    }

    @NonNull
    public String getTarget() {
        return mTarget;
    }

    @NonNull
    public String getText() {
        return mText;
    }

    @NonNull
    public String getType() {
        return mType;
    }

    public String getVideoThumbnailUrl() {
        return mVideoThumbnailUrl;
    }

    @SneakyThrows
    @Override
    public void parseJson(@NonNull JSONObject json) {
        mDelay = json.getLong("delay");
        // The interval in the JSON is in seconds, but here it's stored in milliseconds.
        mMinimumInterval = json.getLong("interval") * 1000;
        mId = json.getString("id");
        mTarget = json.getString("target");
        mText = json.getString("text");
        mType = json.getString("type");

        // loading images
        mImageUrl = JsonArrays.getStringOrNull(json, "image_url");
        mVideoThumbnailUrl = JsonArrays.getStringOrNull(json, "video_thumbnail_url");
        // An image load starts only for URLs that are actually present, so a notification without
        // images triggers no requests.
        if (mImageUrl != null) {
            loadImage(mImageUrl);
        }
        if (mVideoThumbnailUrl != null) {
            loadImage(mVideoThumbnailUrl);
        }
        // A missing media_type falls back to 0, which fromInt turns into UNKNOWN.
        mMediaType = MediaType.fromInt(json.optInt("media_type", MediaType.UNKNOWN.getValue()));
        if (json.has("max_notifications")) {
            mMaxNotifications = json.getInt("max_notifications");
        } else {
            // -1 marks that no maximum was given; getJSONObject and writeToParcel pass it on
            // unchanged.
            mMaxNotifications = -1;
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor exactly. The interval
        // stays in milliseconds here, unlike in the JSON.
        dest.writeLong(mDelay);
        dest.writeLong(mMinimumInterval);
        dest.writeString(mId);
        dest.writeString(mTarget);
        dest.writeString(mText);
        dest.writeString(mType);

        dest.writeString(mImageUrl);
        dest.writeString(mVideoThumbnailUrl);
        dest.writeInt(mMediaType.getValue());
        dest.writeInt(mMaxNotifications);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them. It does not go through parseJson, so
     * no image loads start when an instance is unparcelled.
     */
    protected WishLocalNotification(@NonNull Parcel in) {
        mDelay = in.readLong();
        mMinimumInterval = in.readLong();
        mId = in.readString();
        mTarget = in.readString();
        mText = in.readString();
        mType = in.readString();
        mImageUrl = in.readString();
        mVideoThumbnailUrl = in.readString();
        mMediaType = MediaType.fromInt(in.readInt());
        mMaxNotifications = in.readInt();
    }
}
