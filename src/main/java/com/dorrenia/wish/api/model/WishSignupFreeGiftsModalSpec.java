/*
 * Holds the text for a signup free-gifts modal: a title, a message, two button labels, optional
 * deeplinks, an image label and an impression event code. Instances are filled either from a JSON
 * object, whose fields parseJson reads, or from a Parcel produced by writeToParcel. The parcel
 * constructor reads fields in the same order writeToParcel writes them, so the two must change
 * together.
 */
package com.dorrenia.wish.api.model;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONObject;

public class WishSignupFreeGiftsModalSpec extends BaseModel implements Parcelable {
    private String mActionButtonDeeplink;
    private String mActionButtonText;
    private String mCancelButtonDeeplink;
    private String mCancelButtonText;
    private String mImageLabel;
    private int mImpressionEvent;
    private String mMessage;
    private String mTitle;

    public static final Creator<WishSignupFreeGiftsModalSpec> CREATOR = new Creator<WishSignupFreeGiftsModalSpec>() {
        @Override
        @NonNull
        public WishSignupFreeGiftsModalSpec createFromParcel(@NonNull Parcel parcel) {
            return new WishSignupFreeGiftsModalSpec(parcel);
        }

        @Override
        public WishSignupFreeGiftsModalSpec[] newArray(int size) {
            return new WishSignupFreeGiftsModalSpec[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getActionButtonText() {
        return this.mActionButtonText;
    }

    @NonNull
    public String getCancelButtonText() {
        return this.mCancelButtonText;
    }

    public String getImageLabel() {
        return this.mImageLabel;
    }

    @NonNull
    public String getMessage() {
        return this.mMessage;
    }

    @NonNull
    public String getTitle() {
        return this.mTitle;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        try {
            // The four required keys use getString, which throws JSONException when a key is
            // missing, and that failure leaves parseJson unchecked through sneakyThrow.
            mTitle = json.getString("title");
            mMessage = json.getString("message");
            mActionButtonText = json.getString("action_button_text");
            mCancelButtonText = json.getString("cancel_button_text");

            // Optional keys pass null as the fallback, so absent deeplinks and image label stay
            // null.
            mActionButtonDeeplink = JsonArrays.getString(json, "action_button_deeplink", null);
            mCancelButtonDeeplink = JsonArrays.getString(json, "cancel_button_deeplink", null);

            mImageLabel = JsonArrays.getString(json, "image_label", null);
            // A missing or non-numeric impression_event yields 0.
            mImpressionEvent = json.optInt("impression_event", 0);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        // The order of these writes is the read order the Parcel constructor relies on; reordering
        // one side without the other puts values into the wrong fields.
        parcel.writeString(this.mActionButtonText);
        parcel.writeString(this.mCancelButtonText);
        parcel.writeString(this.mMessage);
        parcel.writeString(this.mTitle);
        parcel.writeString(this.mActionButtonDeeplink);
        parcel.writeString(this.mCancelButtonDeeplink);
        parcel.writeString(this.mImageLabel);
        parcel.writeInt(this.mImpressionEvent);
    }

    public WishSignupFreeGiftsModalSpec(@NonNull JSONObject json) {
        super(json);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote: seven strings, then the int.
     */
    protected WishSignupFreeGiftsModalSpec(@NonNull Parcel parcel) {
        this.mActionButtonText = parcel.readString();
        this.mCancelButtonText = parcel.readString();
        this.mMessage = parcel.readString();
        this.mTitle = parcel.readString();
        this.mActionButtonDeeplink = parcel.readString();
        this.mCancelButtonDeeplink = parcel.readString();
        this.mImageLabel = parcel.readString();
        this.mImpressionEvent = parcel.readInt();
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // sees the branch end.
        throw (T) thrown;
    }

}
