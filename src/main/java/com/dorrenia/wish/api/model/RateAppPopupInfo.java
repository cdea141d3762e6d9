/*
 * Holds the server-supplied content for a rate-the-app flow: three nested specs made of title and
 * body text, plus two integer event codes. Each of the four classes fills its fields from JSON in
 * parseJson and can be written to an Android Parcel and rebuilt from it through its CREATOR.
 * Parceling the outer object writes each nested spec through that spec's own writeToParcel and
 * reads it back through its Parcel constructor. A required key that is missing makes parsing fail
 * with the JSONException itself, rethrown unchecked through sneakyThrow.
 */
package com.dorrenia.wish.api.model;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RateAppPopupInfo extends BaseModel implements Parcelable {
    /**
     * Android finds this static field by name when unparceling; it only delegates to the Parcel
     * constructor or allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<RateAppPopupInfo> CREATOR = new Parcelable.Creator<RateAppPopupInfo>() {
        @NonNull
        @Override
        public RateAppPopupInfo createFromParcel(@NonNull Parcel in) {
            return new RateAppPopupInfo(in);
        }

        @Override
        public RateAppPopupInfo[] newArray(int size) {
            return new RateAppPopupInfo[size];
        }
    };
    private RateAppPopupSpec mRateAppPopupSpec;
    private RateOnAppStorePopupSpec mRateOnAppStorePopupSpec;
    private RateAppApologyPopupSpec mApologyPopupSpec;
    private int mClickEvent;
    private int mImpressionEvent;

    /**
     * This constructor sets no field itself; every field is assigned in parseJson.
     */
    public RateAppPopupInfo(@NonNull JSONObject json) {
        super(json);
    }

    @NonNull
    public RateAppPopupSpec getRateAppPopupSpec() {
        return mRateAppPopupSpec;
    }

    @NonNull
    public RateAppApologyPopupSpec getApologyPopupSpec() {
        return mApologyPopupSpec;
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        // All five keys are required: getJSONObject and getInt throw JSONException when a key is
        // missing or cannot be read as that type, so one absent spec aborts the whole object.
        // Fields are assigned in this order, so a failure part way leaves the earlier fields
        // already set.
        try {
            mRateAppPopupSpec = new RateAppPopupSpec(json.getJSONObject("rate_app_popup"));
            mRateOnAppStorePopupSpec = new RateOnAppStorePopupSpec(json.getJSONObject("rate_on_app_store_popup"));
            mApologyPopupSpec = new RateAppApologyPopupSpec(json.getJSONObject("rate_app_apology_popup"));
            mClickEvent = json.getInt("rate_app_click_event");
            mImpressionEvent = json.getInt("rate_app_impression_event");
        } catch (JSONException e) {
            // The throw keyword only satisfies the compiler; sneakyThrow itself throws the
            // original JSONException, unwrapped.
            throw sneakyThrow(e);
        }
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The write order is the wire format: the Parcel constructor must read the three specs and
        // then the two ints in exactly this sequence, or every later field is read from the wrong
        // position.
        dest.writeParcelable(this.mRateAppPopupSpec, flags);
        dest.writeParcelable(this.mRateOnAppStorePopupSpec, flags);
        dest.writeParcelable(this.mApologyPopupSpec, flags);
        dest.writeInt(this.mClickEvent);
        dest.writeInt(this.mImpressionEvent);
    }

    protected RateAppPopupInfo(@NonNull Parcel in) {
        // readParcelable needs a class loader to find each nested CREATOR; the three spec classes
        // are nested in this class and so come from one loader, which is passed for each read.
        this.mRateAppPopupSpec = in.readParcelable(RateAppPopupSpec.class.getClassLoader());
        this.mRateOnAppStorePopupSpec = in.readParcelable(RateAppPopupSpec.class.getClassLoader());
        this.mApologyPopupSpec = in.readParcelable(RateAppPopupSpec.class.getClassLoader());
        this.mClickEvent = in.readInt();
        this.mImpressionEvent = in.readInt();
    }

    public int getClickEvent() {
        return mClickEvent;
    }

    public int getImpressionEvent() {
        return mImpressionEvent;
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call site, so callers need no throws clause;
        // the cast is erased at runtime and the exception leaves exactly as it came in. The
        // RuntimeException return value is never produced.
        throw (T) thrown;
    }

    /**
     * Title and body text plus a list of rating options; the list is parsed entry by entry from a
     * JSON array and parceled as a typed list.
     */
    public static class RateAppPopupSpec extends BaseModel {
        public static final Parcelable.Creator<RateAppPopupSpec> CREATOR = new Parcelable.Creator<RateAppPopupSpec>() {
            @NonNull
            @Override
            public RateAppPopupSpec createFromParcel(@NonNull Parcel in) {
                return new RateAppPopupSpec(in);
            }

            @Override
            public RateAppPopupSpec[] newArray(int size) {
                return new RateAppPopupSpec[size];
            }
        };
        private String mTitle;
        private String mBody;
        private List<AppRatingOption> mAppRatingOptions;

        public RateAppPopupSpec(@NonNull JSONObject json) {
            super(json);
        }

        @NonNull
        public String getTitle() {
            return mTitle;
        }

        @NonNull
        public String getBody() {
            return mBody;
        }

        @NonNull
        public List<AppRatingOption> getAppRatingOptions() {
            return mAppRatingOptions;
        }

        @Override
        public void parseJson(@NonNull JSONObject json) {
            try {
                // A missing title or body throws here, before the option list is read.
                mTitle = json.getString("title");
                mBody = json.getString("body");
                // JsonArrays.parseList reads the app_rating_options array, and the anonymous
                // parser passes each JSONObject entry to the AppRatingOption constructor.
                mAppRatingOptions = JsonArrays.parseList(json, "app_rating_options", new JsonArrays.ResponseParser<AppRatingOption, JSONObject>() {
                    @NonNull
                    @Override
                    public AppRatingOption parseData(@NonNull JSONObject json) {
                        return new AppRatingOption(json);
                    }
                });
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
            dest.writeString(this.mBody);
            // writeTypedList writes a count and then each option through its own writeToParcel;
            // createTypedArrayList in the Parcel constructor reverses that with
            // AppRatingOption.CREATOR, and a null list comes back as null.
            dest.writeTypedList(this.mAppRatingOptions);
        }

        protected RateAppPopupSpec(@NonNull Parcel in) {
            this.mTitle = in.readString();
            this.mBody = in.readString();
            this.mAppRatingOptions = in.createTypedArrayList(AppRatingOption.CREATOR);
        }
    }

    /**
     * Title and body text plus two button labels; only the title and body are required.
     */
    public static class RateOnAppStorePopupSpec extends BaseModel {
        public static final Parcelable.Creator<RateOnAppStorePopupSpec> CREATOR = new Parcelable.Creator<RateOnAppStorePopupSpec>() {
            @NonNull
            @Override
            public RateOnAppStorePopupSpec createFromParcel(@NonNull Parcel source) {
                return new RateOnAppStorePopupSpec(source);
            }

            @Override
            public RateOnAppStorePopupSpec[] newArray(int size) {
                return new RateOnAppStorePopupSpec[size];
            }
        };
        private String mTitle;
        private String mBody;
        private String mRateButtonText;
        private String mLaterButtonText;

        public RateOnAppStorePopupSpec(@NonNull JSONObject json) {
            super(json);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(@NonNull Parcel dest, int flags) {
            dest.writeString(this.mTitle);
            dest.writeString(this.mBody);
            dest.writeString(this.mRateButtonText);
            dest.writeString(this.mLaterButtonText);
        }

        @Override
        public void parseJson(@NonNull JSONObject json) {
            try {
                mTitle = json.getString("title");
                mBody = json.getString("body");
                // optString yields an empty string when the key is missing, so an absent label
                // becomes "" instead of aborting the parse as a missing title or body does.
                mRateButtonText = json.optString("rate_button");
                mLaterButtonText = json.optString("later_button");
            } catch (JSONException e) {
                throw sneakyThrow(e);
            }
        }

        /**
         * Reads the four strings in the same order writeToParcel wrote them.
         */
        protected RateOnAppStorePopupSpec(@NonNull Parcel in) {
            this.mTitle = in.readString();
            this.mBody = in.readString();
            this.mRateButtonText = in.readString();
            this.mLaterButtonText = in.readString();
        }
    }

    /**
     * Title and body text only, both required by parseJson and parceled in that order.
     */
    public static class RateAppApologyPopupSpec extends BaseModel {
        public static final Parcelable.Creator<RateAppApologyPopupSpec> CREATOR = new Parcelable.Creator<RateAppApologyPopupSpec>() {
            @NonNull
            @Override
            public RateAppApologyPopupSpec createFromParcel(@NonNull Parcel in) {
                return new RateAppApologyPopupSpec(in);
            }

            @Override
            public RateAppApologyPopupSpec[] newArray(int size) {
                return new RateAppApologyPopupSpec[size];
            }
        };
        private String mTitle;
        private String mBody;

        public RateAppApologyPopupSpec(@NonNull JSONObject json) {
            super(json);
        }

        @NonNull
        public String getTitle() {
            return mTitle;
        }

        @NonNull
        public String getBody() {
            return mBody;
        }

        @Override
        public void parseJson(@NonNull JSONObject json) {
            try {
                mTitle = json.getString("title");
                mBody = json.getString("body");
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
            dest.writeString(this.mBody);
        }

        protected RateAppApologyPopupSpec(@NonNull Parcel in) {
            mTitle = in.readString();
            mBody = in.readString();
        }
    }
}
