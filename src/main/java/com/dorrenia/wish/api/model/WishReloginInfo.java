package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONObject;

/**
 * The signed-out user's "user_info" of the logged-out experiments answer (who may log in again).
 * The answer is kept as the server sent it, so it survives a parcel round trip.
 */
public class WishReloginInfo implements Parcelable {
    @Nullable
    private final String userInfoJson;

    public WishReloginInfo(@Nullable JSONObject userInfo) {
        this.userInfoJson = userInfo != null ? userInfo.toString() : null;
    }

    protected WishReloginInfo(@NonNull Parcel in) {
        this.userInfoJson = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(userInfoJson);
    }

    public static final Parcelable.Creator<WishReloginInfo> CREATOR = new Parcelable.Creator<WishReloginInfo>() {
        @Override
        @NonNull
        public WishReloginInfo createFromParcel(@NonNull Parcel source) {
            return new WishReloginInfo(source);
        }

        @Override
        public WishReloginInfo[] newArray(int size) {
            return new WishReloginInfo[size];
        }
    };
}
