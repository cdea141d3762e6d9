/*
 * Holds one rating choice: a numeric rating, its label text and an AppRatingAction, read from JSON
 * and carried across a Parcel. The JSON path maps the action by its declared value, while the
 * Parcel path uses the enum ordinal, with -1 standing for no action.
 */
package com.dorrenia.wish.api.model;

import app.address.ValuedEnum;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONObject;

import lombok.SneakyThrows;

public class AppRatingOption extends BaseModel {

    public enum AppRatingAction implements ValuedEnum.ValueEnum {
        SHOW_RATE_ON_APP_STORE_POPUP(0),
        SHOW_APOLOGY_POPUP(1);

        private int mValue;
        AppRatingAction(int value) {
            mValue = value;
        }

        @Override
        public int getValue() {
            return mValue;
        }

        /**
         * Maps 0 and 1 to the two actions. Any other number returns null, so mAction is null after
         * parsing such a value.
         */
        public static AppRatingAction fromInteger(int value) {
            switch (value) {
                case 0:
                    return SHOW_RATE_ON_APP_STORE_POPUP;
                case 1:
                    return SHOW_APOLOGY_POPUP;
            }
            return null;
        }
    }

    public AppRatingOption(@NonNull JSONObject object) {
        super(object);
    }

    private int mRating;
    private String mText;
    private AppRatingOption.AppRatingAction mAction;

    @NonNull
    public int getRating() {
        return mRating;
    }

    @NonNull
    public String getText() {
        return mText;
    }

    @NonNull
    public AppRatingAction getAction() {
        return mAction;
    }

    /**
     * SneakyThrows lets the JSONException from a missing or mistyped rating, text or action key
     * escape without a throws clause.
     */
    @SneakyThrows
    @Override
    public void parseJson(@NonNull JSONObject json) {
        mRating = json.getInt("rating");
        mText = json.getString("text");
        mAction = AppRatingAction.fromInteger(json.getInt("action"));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeInt(mRating);
        dest.writeString(mText);
        // The ordinal is written here, not getValue. The Parcel constructor indexes values() with
        // it, so the enum's declared order must match on the writing and reading sides.
        dest.writeInt(mAction == null ? -1 : mAction.ordinal());
    }

    protected AppRatingOption(@NonNull Parcel in) {
        mRating = in.readInt();
        mText = in.readString();
        int tmpMAction = in.readInt();
        mAction = tmpMAction == -1 ? null : AppRatingAction.values()[tmpMAction];
    }

    public static final Parcelable.Creator<AppRatingOption> CREATOR = new Parcelable.Creator<AppRatingOption>() {
        @NonNull
        @Override
        public AppRatingOption createFromParcel(@NonNull Parcel source) {
            return new AppRatingOption(source);
        }

        @Override
        public AppRatingOption[] newArray(int size) {
            return new AppRatingOption[size];
        }
    };
}
