/*
 * Models a category tree. Each node carries a name, filter id, image URL, deeplink and analytics
 * id, optional badge and caption styling specs, click and impression event ids, a string map of
 * log info, and child categories of the same type. PARSER builds one node from a JSON object, and
 * LIST_PARSER pairs the "categories" key with PARSER for list responses. Children are parsed
 * recursively with PARSER, so the depth of the tree follows the JSON. Nodes also travel as
 * Parcelables: children go as a typed list and the styling specs as nested parcelables, read back
 * in the order they are written.
 */
package com.dorrenia.wish.api.model;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class WishCategory extends BaseModel {

    public static final JsonArrays.ResponseParser<WishCategory, JSONObject> PARSER = WishCategory::new;
    public static final JsonArrays.ResponseParser<List<WishCategory>, JSONObject> LIST_PARSER =
            JsonArrays.listParser("categories", PARSER);

    public static final Parcelable.Creator<WishCategory> CREATOR = new Parcelable.Creator<WishCategory>() {
        @NonNull
        @Override
        public WishCategory createFromParcel(@NonNull Parcel source) {
            return new WishCategory(source);
        }

        @Override
        public WishCategory[] newArray(int size) {
            return new WishCategory[size];
        }
    };

    private ArrayList<WishCategory> mChildren;
    private String mImageUrl;
    private String mFilterId;
    private String mName;
    private String deeplink;
    private String analyticsId;
    private WishButtonViewSpec mBadgeSpec;
    private WishTextViewSpec mCaptionSpec;
    /**
     * -1 marks an event id that is missing or unreadable; the Nullable getters turn it into null.
     */
    private int mClickEventId;
    private int mImpressionEventId;
    private Map<String, String> mLogInfo;

    /**
     * Only the name and filter id are set; every other field keeps its Java default of null or 0.
     */
    public WishCategory(@NonNull String name, @NonNull String filterId) {
        this.mName = name;
        this.mFilterId = filterId;
    }

    public WishCategory(@NonNull JSONObject serialized) {
        super(serialized);
    }

    @Override
    public void parseJson(@NonNull JSONObject json) {
        try {
            // The name is required, and a missing key throws an exception that leaves unchecked
            // through sneakyThrow.
            mName = json.getString("name");
            mFilterId = JsonArrays.optString(json, "filter_id");
            mImageUrl = JsonArrays.optString(json, "image_url");
            deeplink = JsonArrays.optString(json, "deeplink");
            analyticsId = JsonArrays.optString(json, "analytics_id");

            if (json.has("badge_spec")) {
                mBadgeSpec = new WishButtonViewSpec(json.getJSONObject("badge_spec"));
            }

            if (json.has("caption_spec")) {
                mCaptionSpec = new WishTextViewSpec(json.getJSONObject("caption_spec"));
            }

            // Both an absent key and a value that optInt cannot read as an int end up as -1.
            if (json.has("click_event_id")) {
                mClickEventId = json.optInt("click_event_id", -1);
            } else {
                mClickEventId = -1;
            }

            if (json.has("impression_event_id")) {
                mImpressionEventId = json.optInt("impression_event_id", -1);
            } else {
                mImpressionEventId = -1;
            }

            if (json.has("log_info")) {
                // Keys and values are each converted to strings with toString.
                mLogInfo = JsonArrays.parseMap(json, "log_info", Objects::toString, Object::toString);
            }

            if (JsonArrays.hasKey(json, "children")) {
                // Each child goes through this same method via PARSER, so grandchildren and deeper
                // levels are parsed the same way.
                mChildren = JsonArrays.parseList(json, "children", WishCategory.PARSER);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order of these writes is what the parcel constructor reads back, so a new field has
        // to sit at the same position in both.
        dest.writeTypedList(mChildren);
        dest.writeString(mImageUrl);
        dest.writeString(mFilterId);
        dest.writeString(mName);
        dest.writeString(deeplink);
        dest.writeString(analyticsId);
        dest.writeParcelable(mBadgeSpec, flags);
        dest.writeParcelable(mCaptionSpec, flags);
        dest.writeInt(mClickEventId);
        dest.writeInt(mImpressionEventId);
        dest.writeMap(mLogInfo);
    }

    protected WishCategory(@NonNull Parcel in) {
        this.mChildren = in.createTypedArrayList(WishCategory.CREATOR);
        this.mImageUrl = in.readString();
        this.mFilterId = in.readString();
        this.mName = in.readString();
        this.deeplink = in.readString();
        this.analyticsId = in.readString();
        // The nested specs are read back in the same order as the two writeParcelable calls, each
        // with its own class's loader.
        this.mBadgeSpec = in.readParcelable(WishButtonViewSpec.class.getClassLoader());
        this.mCaptionSpec = in.readParcelable(WishTextViewSpec.class.getClassLoader());
        this.mClickEventId = in.readInt();
        this.mImpressionEventId = in.readInt();
        // The map is always created fresh here, so getLogInfo is never null after unparceling,
        // even where parseJson left it null.
        this.mLogInfo = new HashMap<>();
        in.readMap(mLogInfo, Map.class.getClassLoader());
    }

    public String getAnalyticsId() {
        return analyticsId;
    }

    public WishButtonViewSpec getBadgeSpec() {
        return mBadgeSpec;
    }

    public WishTextViewSpec getCaptionSpec() {
        return mCaptionSpec;
    }

    public ArrayList<WishCategory> getChildren() {
        return mChildren;
    }

    public int getClickEventId() {
        return mClickEventId;
    }

    /**
     * Maps the -1 marker to null; for example, JSON without click_event_id gives null here and -1
     * from getClickEventId.
     */
    public Integer getClickEventIdNullable() {
        return mClickEventId == -1 ? null : mClickEventId;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getFilterId() {
        return mFilterId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public int getImpressionEventId() {
        return mImpressionEventId;
    }

    public Integer getImpressionEventIdNullable() {
        return mImpressionEventId == -1 ? null : mImpressionEventId;
    }

    public Map<String, String> getLogInfo() {
        return mLogInfo;
    }

    @NonNull
    public String getName() {
        return mName;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
