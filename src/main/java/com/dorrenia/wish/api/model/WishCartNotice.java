/*
 * Holds a notice with a title, a message, an optional icon URL and color string, and a flag
 * telling whether the icon may be tinted. parseJson fills these five fields from JSON, and the
 * Parcelable methods copy the same fields in one fixed order.
 */
package com.dorrenia.wish.api.model;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONObject;

public class WishCartNotice extends BaseModel {
    public static final Parcelable.Creator<WishCartNotice> CREATOR = new Parcelable.Creator<WishCartNotice>() {
        @NonNull
        @Override
        public WishCartNotice createFromParcel(@NonNull Parcel source) {
            return new WishCartNotice(source);
        }

        @Override
        public WishCartNotice[] newArray(int size) {
            return new WishCartNotice[size];
        }
    };

    private String mTitle;
    private String mMessage;
    private String mIconURL;
    private String mColor;
    private boolean mCanTint;

    public WishCartNotice(@NonNull JSONObject serialized) {
        super(serialized);
    }


    @Override
    public void parseJson(@NonNull JSONObject json) {
        try {
            // Title and message are required: getString throws when either is missing and the
            // exception leaves unchecked, which backs the NonNull on getTitle and getMessage.
            mTitle = json.getString("title");
            mMessage = json.getString("message");
            mIconURL = JsonArrays.optString(json, "icon");
            mColor = JsonArrays.optString(json, "color");
            // A missing or non-boolean can_tint gives false.
            mCanTint = json.optBoolean("can_tint", false);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public boolean canTint() {
        return mCanTint;
    }


    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @NonNull
    public String getMessage() {
        return mMessage;
    }

    public String getIconURL() {
        return mIconURL;
    }

    public String getColor() {
        return mColor;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; the boolean travels as a
     * byte, and any non-zero value means true.
     */
    protected WishCartNotice(@NonNull Parcel in) {
        mTitle = in.readString();
        mMessage = in.readString();
        mIconURL = in.readString();
        mColor = in.readString();
        mCanTint = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mTitle);
        dest.writeString(mMessage);
        dest.writeString(mIconURL);
        dest.writeString(mColor);
        dest.writeByte((byte) (mCanTint ? 1 : 0));
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
