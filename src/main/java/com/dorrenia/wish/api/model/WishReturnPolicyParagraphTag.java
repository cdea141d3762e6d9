/*
 * Models one inline tag inside a return policy paragraph: the text it covers, an optional URL, and
 * a kind mapped from a short type code. It is built from JSON through parseJson or from a Parcel
 * through CREATOR. Paragraph nodes read it as a list through PARSER.
 */
package com.dorrenia.wish.api.model;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import lombok.SneakyThrows;

import org.json.JSONObject;

public class WishReturnPolicyParagraphTag extends BaseModel {

    /**
     * Parcels store the ordinal, so BOLD is 0, LINK is 1 and UNSUPPORTED is 2. Reordering or
     * inserting constants changes which type an integer means.
     */
    public enum TagType {BOLD, LINK, UNSUPPORTED}

    ;

    private String mText;
    private TagType mType;
    private String mUrl;

    public static final JsonArrays.ResponseParser<WishReturnPolicyParagraphTag, JSONObject> PARSER = new JsonArrays.ResponseParser<WishReturnPolicyParagraphTag, JSONObject>() {
        @Override
        @NonNull
        public WishReturnPolicyParagraphTag parseData(@NonNull JSONObject jsonData) {
            return new WishReturnPolicyParagraphTag(jsonData);
        }
    };

    public WishReturnPolicyParagraphTag(@NonNull JSONObject data) {
        super(data);
    }

    @Override
    @SneakyThrows
    public void parseJson(@NonNull JSONObject data) {
        mText = data.getString("text");
        mUrl = data.optString("url", "");
        String typeString = data.getString("type");
        // For example, type "a" gives LINK and "b" gives BOLD, while any other code, such as "i",
        // falls to UNSUPPORTED rather than failing.
        switch (typeString) {
            case "a":
                mType = TagType.LINK;
                break;
            case "b":
                mType = TagType.BOLD;
                break;
            default:
                mType = TagType.UNSUPPORTED;
        }
    }

    @NonNull
    public String getText() {
        return mText;
    }

    @NonNull
    public TagType getType() {
        return mType;
    }

    @NonNull
    public String getUrl() {
        return mUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // A null type is written as -1, which the Parcel constructor turns back into null. The
        // type goes first, then the text and the URL, matching the read order exactly.
        dest.writeInt(this.mType == null ? -1 : this.mType.ordinal());
        dest.writeString(this.mText);
        dest.writeString(this.mUrl);
    }

    protected WishReturnPolicyParagraphTag(@NonNull Parcel in) {
        int tmpType = in.readInt();
        // Any other integer indexes values() directly, so it must be a valid ordinal written by
        // writeToParcel.
        this.mType = tmpType == -1 ? null : TagType.values()[tmpType];
        this.mText = in.readString();
        this.mUrl = in.readString();
    }

    public static final Parcelable.Creator<WishReturnPolicyParagraphTag> CREATOR = new Parcelable.Creator<WishReturnPolicyParagraphTag>() {
        @Override
        @NonNull
        public WishReturnPolicyParagraphTag createFromParcel(@NonNull Parcel source) {
            return new WishReturnPolicyParagraphTag(source);
        }

        @Override
        public WishReturnPolicyParagraphTag[] newArray(int size) {
            return new WishReturnPolicyParagraphTag[size];
        }
    };
}
