/*
 * Holds two optional display strings, a title and spinner text, parsed from JSON and carried
 * across Android Parcels. Each is read only when its key is present and not JSON null, so either
 * field may be null after parsing. writeToParcel and the Parcel constructor move the two strings
 * in the same order, and Parcel string writing accepts null, so a null value survives the round
 * trip.
 */
package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WishBluePickupTabInfo extends BaseModel {
    public static final Parcelable.Creator<WishBluePickupTabInfo> CREATOR = new Parcelable.Creator<WishBluePickupTabInfo>() {
        @NonNull
        @Override
        public WishBluePickupTabInfo createFromParcel(@NonNull Parcel in) {
            return new WishBluePickupTabInfo(in);
        }

        @Override
        public WishBluePickupTabInfo[] newArray(int size) {
            return new WishBluePickupTabInfo[size];
        }
    };
    private String mTitle;
    private String mSpinnerText;

    public WishBluePickupTabInfo(@NonNull JSONObject json) {
        super(json);
    }

    public String getTitle() {
        return mTitle;
    }

    public String getSpinnerText() {
        return mSpinnerText;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        try {
            // isNull is true both for an absent key and for an explicit JSON null, so both map to
            // Java null instead of throwing; for example {"title": null} leaves mTitle null while
            // {"title": "Pickup"} stores Pickup.
            mTitle = json.isNull("title") ? null : json.getString("title");
            mSpinnerText = json.isNull("spinner_text") ? null : json.getString("spinner_text");
        } catch (JSONException e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.mTitle);
        dest.writeString(this.mSpinnerText);
    }

    /**
     * Fields must be read in the order writeToParcel wrote them: title first, then spinner text.
     */
    protected WishBluePickupTabInfo(@NonNull Parcel in) {
        this.mTitle = in.readString();
        this.mSpinnerText = in.readString();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the caught exception as is; the return type only lets callers
        // write throw.
        throw (T) thrown;
    }
}
