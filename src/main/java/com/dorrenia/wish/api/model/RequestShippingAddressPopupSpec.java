/*
 * Carries one required title string, read from the JSON key title and carried across Android
 * Parcels. parseJson fails with the original JSONException when the key is missing, rethrown
 * unchecked through sneakyThrow. writeToParcel and the Parcel constructor each move that single
 * string.
 */
package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestShippingAddressPopupSpec extends BaseModel {
    public static final Parcelable.Creator<RequestShippingAddressPopupSpec> CREATOR = new Parcelable.Creator<RequestShippingAddressPopupSpec>() {
        @NonNull
        @Override
        public RequestShippingAddressPopupSpec createFromParcel(@NonNull Parcel source) {
            return new RequestShippingAddressPopupSpec(source);
        }

        @Override
        public RequestShippingAddressPopupSpec[] newArray(int size) {
            return new RequestShippingAddressPopupSpec[size];
        }
    };
    private String mTitle;

    /**
     * This constructor assigns no field itself; mTitle is set only in parseJson.
     */
    public RequestShippingAddressPopupSpec(@NonNull JSONObject json) {
        super(json);
    }

    public String getTitle() {
        return mTitle;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        try {
            mTitle = json.getString("title");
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
    }

    protected RequestShippingAddressPopupSpec(@NonNull Parcel in) {
        // readString returns null when null was written, which is why the getter carries no
        // @NonNull guarantee after unparceling.
        this.mTitle = in.readString();
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the JSONException itself propagates; the declared return type
        // only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
