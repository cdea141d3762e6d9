/*
 * Holds the title, description and confirm-button text of a popup, read from the JSON keys title,
 * description and confirm_button. The same three strings are written to and restored from a
 * Parcel.
 */
package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class AppealApprovedPopupSpec extends BaseModel {

    public AppealApprovedPopupSpec(@NonNull JSONObject jsonData ) {
        super(jsonData);
    }

    @NonNull
    private String mTitle;
    @NonNull
    private String mDescription;
    @NonNull
    private String mButton;

    @NonNull
    public String getButton() {
        return mButton;
    }

    @NonNull
    public String getDescription() {
        return mDescription;
    }

    @NonNull
    public String getTitle() {
        return mTitle;
    }

    /**
     * All three keys are required: a missing one makes getString throw JSONException, which
     * SneakyThrows passes on unchecked.
     */
    @SneakyThrows
    @Override
    public void parseJson(@NonNull JSONObject json) {
        mTitle = json.getString("title");
        mDescription = json.getString("description");
        mButton = json.getString("confirm_button");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The strings are written in title, description, button order. The Parcel constructor
        // reads them back in that same order, so the two must change together.
        dest.writeString(this.mTitle);
        dest.writeString(this.mDescription);
        dest.writeString(this.mButton);
    }

    protected AppealApprovedPopupSpec(@NonNull Parcel in) {
        this.mTitle = in.readString();
        this.mDescription = in.readString();
        this.mButton = in.readString();
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor,
     * or to make an empty typed array for newArray.
     */
    public static final Parcelable.Creator<AppealApprovedPopupSpec> CREATOR = new Parcelable.Creator<AppealApprovedPopupSpec>() {
        @NonNull
        @Override
        public AppealApprovedPopupSpec createFromParcel(@NonNull Parcel source) {
            return new AppealApprovedPopupSpec(source);
        }

        @Override
        public AppealApprovedPopupSpec[] newArray(int size) {
            return new AppealApprovedPopupSpec[size];
        }
    };
}
