package app.cashout.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import app.device.JsonArrays;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONObject;

/**
 * The payment account saved for a cash-out option: its id, sent with the cash-out, and the name
 * shown for it (such as the PayPal email).
 */
public class PartialState extends BaseModel implements Parcelable {
    private String id;
    private String displayName;

    public PartialState(@NonNull JSONObject jsonObject) {
        super(jsonObject);
    }

    protected PartialState(@NonNull Parcel in) {
        id = in.readString();
        displayName = in.readString();
    }

    @Override
    public void parseJson(@NonNull JSONObject jsonObject) {
        id = JsonArrays.optString(jsonObject, "id");
        displayName = JsonArrays.optString(jsonObject, "display_name");
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel parcel, int flags) {
        parcel.writeString(id);
        parcel.writeString(displayName);
    }

    public static final Creator<PartialState> CREATOR = new Creator<PartialState>() {
        @Override
        @NonNull
        public PartialState createFromParcel(@NonNull Parcel in) {
            return new PartialState(in);
        }

        @Override
        @NonNull
        public PartialState[] newArray(int size) {
            return new PartialState[size];
        }
    };
}
