/*
 * Holds a popup's title, description and button text. parseJson fills the three strings from JSON,
 * and writeToParcel with the Parcel constructor carries them across a Parcel as three strings in a
 * fixed order.
 */
package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONObject;

public class WishFixEmailPopupSpec extends BaseModel {
    private String mTitle;
    private String mDescription;
    private String mButtonText;

    WishFixEmailPopupSpec(@NonNull JSONObject json) {
        super(json);
    }

    @NonNull
    public String getButtonText() {
        return mButtonText;
    }

    @NonNull
    public String getDescription() {
        return mDescription;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        // A missing key gives an empty string for all three fields: the title through its explicit
        // default, the other two through optString's own empty default.
        mTitle = json.optString("title", "");
        mDescription = json.optString("description");
        mButtonText = json.optString("button_text");
    }

    public static final Parcelable.Creator<WishFixEmailPopupSpec> CREATOR = new Parcelable.Creator<WishFixEmailPopupSpec>() {
        @NonNull
        @Override
        public WishFixEmailPopupSpec createFromParcel(@NonNull Parcel in) {
            return new WishFixEmailPopupSpec(in);
        }

        @Override
        public WishFixEmailPopupSpec[] newArray(int size) {
            return new WishFixEmailPopupSpec[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order (title, description, button text) must match the read order in the
        // Parcel constructor, or the fields come back swapped.
        dest.writeString(mTitle);
        dest.writeString(mDescription);
        dest.writeString(mButtonText);
    }

    public WishFixEmailPopupSpec(@NonNull Parcel in) {
        // Reads back in write order.
        mTitle = in.readString();
        mDescription = in.readString();
        mButtonText = in.readString();
    }
}
