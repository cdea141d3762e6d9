package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.JsonArrays;

import org.json.JSONObject;

/**
 * The state of the daily spin-for-a-discount game: how long a round lasts and how much of it has
 * gone by (in seconds), how long to wait between spins, whether the user already played today, and
 * the coupon the last spin won.
 */
public class WishValdeRixInfo implements Parcelable {

    public static final Parcelable.Creator<WishValdeRixInfo> CREATOR = new Parcelable.Creator<WishValdeRixInfo>() {
        @Override
        public WishValdeRixInfo createFromParcel(@NonNull Parcel source) {
            return new WishValdeRixInfo(source);
        }

        @Override
        public WishValdeRixInfo[] newArray(int size) {
            return new WishValdeRixInfo[size];
        }
    };

    private final long mPlayTime;
    private final long mTimeElapsed;
    private final long mWaitTime;
    private final long mSpinTimeElapsed;
    private final long mSpinResult;
    private final boolean mPlayedToday;
    private final boolean mSeenTutorial;
    @Nullable
    private final String mCouponCode;
    @Nullable
    private final String mDiscountPercentString;

    public WishValdeRixInfo(@NonNull JSONObject json) {
        mPlayTime = json.optLong("play_time");
        mTimeElapsed = json.optLong("time_elapsed");
        mWaitTime = json.optLong("wait_time");
        mSpinTimeElapsed = json.optLong("spin_time_elapsed");
        mSpinResult = json.optLong("spin_result");
        mPlayedToday = json.optBoolean("has_played_today");
        mSeenTutorial = json.optBoolean("seen_tutorial");
        mCouponCode = JsonArrays.optString(json, "coupon_code");
        mDiscountPercentString = JsonArrays.optString(json, "discount_percent_string");
    }

    protected WishValdeRixInfo(@NonNull Parcel in) {
        mPlayTime = in.readLong();
        mTimeElapsed = in.readLong();
        mWaitTime = in.readLong();
        mSpinTimeElapsed = in.readLong();
        mSpinResult = in.readLong();
        mPlayedToday = in.readByte() != 0;
        mSeenTutorial = in.readByte() != 0;
        mCouponCode = in.readString();
        mDiscountPercentString = in.readString();
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeLong(mPlayTime);
        dest.writeLong(mTimeElapsed);
        dest.writeLong(mWaitTime);
        dest.writeLong(mSpinTimeElapsed);
        dest.writeLong(mSpinResult);
        dest.writeByte((byte) (mPlayedToday ? 1 : 0));
        dest.writeByte((byte) (mSeenTutorial ? 1 : 0));
        dest.writeString(mCouponCode);
        dest.writeString(mDiscountPercentString);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getPlayTime() {
        return mPlayTime;
    }

    public long getTimeElapsed() {
        return mTimeElapsed;
    }

    public long getWaitTime() {
        return mWaitTime;
    }

    public long getSpinTimeElapsed() {
        return mSpinTimeElapsed;
    }

    /** The result of a spin not yet claimed; 0 when there is none. */
    public long getSpinResult() {
        return mSpinResult;
    }

    public boolean hasPlayedToday() {
        return mPlayedToday;
    }

    public boolean getSeenTutorial() {
        return mSeenTutorial;
    }

    @Nullable
    public String getCouponCode() {
        return mCouponCode;
    }

    @Nullable
    public String getDiscountPercentString() {
        return mDiscountPercentString;
    }
}
