/*
 * Model for a single can_start flag on an order confirmation. The flag is read from JSON, where a
 * missing or non-boolean value surfaces as an unchecked JSONException. It is carried through a
 * Parcel as one byte.
 */
package com.dorrenia.wish.api_models.ppcx.orderconfirmed;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmedWelreRaItem extends BaseModel {
    private static final String KEY_CAN_START = "can_start";

    private boolean mCanStart;

    public OrderConfirmedWelreRaItem(@NonNull JSONObject modelJson) {
        super(modelJson);
    }

    public boolean canStart() {
        return mCanStart;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        try {
            // org.json accepts a boolean or the strings "true" or "false" in any case. Any other
            // value, or a missing key, throws JSONException.
            mCanStart = json.getBoolean(KEY_CAN_START);
        } catch (JSONException e) {
            // Rethrows the checked JSONException unchecked, leaving mCanStart at its default of
            // false.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    //region Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull final Parcel out, final int flags) {
        // Parcel has no boolean writer here, so the flag is stored as 1 for true and 0 for false.
        out.writeByte((byte) (mCanStart ? 1 : 0));
    }

    protected OrderConfirmedWelreRaItem(@NonNull Parcel in) {
        // Any nonzero byte reads back as true, which matches the 1 written above.
        mCanStart = in.readByte() != 0;
    }

    public static final Parcelable.Creator<OrderConfirmedWelreRaItem> CREATOR = new Parcelable.Creator<OrderConfirmedWelreRaItem>() {
        @NonNull
        @Override
        public OrderConfirmedWelreRaItem createFromParcel(@NonNull Parcel in) {
            return new OrderConfirmedWelreRaItem(in);
        }

        @Override
        public OrderConfirmedWelreRaItem[] newArray(int size) {
            return new OrderConfirmedWelreRaItem[size];
        }
    };
    //endregion
}
