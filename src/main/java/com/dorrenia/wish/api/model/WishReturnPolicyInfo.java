package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorrenia.wish.api_models.common.BaseModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.device.JsonArrays;

/**
 * The return policy page: its title, its paragraphs, and the collapsible sections shown after
 * them (each with a title, paragraphs and whether it starts expanded).
 */
public class WishReturnPolicyInfo extends BaseModel {
    private String mTitle1;
    private List<WishReturnPolicyParagraphNode> mParagraph;
    private List<WishReturnPolicyCollapsibleSection> mCollapsibleSections;

    public WishReturnPolicyInfo(@NonNull JSONObject data) {
        super(data);
    }

    @Override
    public void parseJson(@NonNull JSONObject data) {
        mTitle1 = JsonArrays.readString(data, "title_1");
        mParagraph = JsonArrays.parseList(data, "paragraph", WishReturnPolicyParagraphNode.PARSER);
        JSONArray sections = data.optJSONArray("collapsible_sections");
        if (sections != null) {
            mCollapsibleSections = new ArrayList<>();
            for (int i = 0; i < sections.length(); i++) {
                JSONObject section = sections.optJSONObject(i);
                if (section != null) {
                    mCollapsibleSections.add(new WishReturnPolicyCollapsibleSection(
                            section.optString("title", ""),
                            JsonArrays.parseList(section, "paragraphs", WishReturnPolicyParagraphNode.PARSER),
                            section.optBoolean("should_expand", false)));
                }
            }
        }
    }

    public String getTitle1() {
        return mTitle1;
    }

    @NonNull
    public List<WishReturnPolicyParagraphNode> getParagraph() {
        return mParagraph;
    }

    @Nullable
    public List<WishReturnPolicyCollapsibleSection> getCollapsibleSections() {
        return mCollapsibleSections;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mTitle1);
        dest.writeTypedList(mParagraph);
        dest.writeInt(mCollapsibleSections != null ? 1 : 0);
        if (mCollapsibleSections != null) {
            dest.writeTypedList(mCollapsibleSections);
        }
    }

    protected WishReturnPolicyInfo(@NonNull Parcel in) {
        mTitle1 = in.readString();
        mParagraph = in.createTypedArrayList(WishReturnPolicyParagraphNode.CREATOR);
        if (in.readInt() != 0) {
            mCollapsibleSections = in.createTypedArrayList(WishReturnPolicyCollapsibleSection.CREATOR);
        }
    }

    public static final Parcelable.Creator<WishReturnPolicyInfo> CREATOR = new Parcelable.Creator<WishReturnPolicyInfo>() {
        @Override
        public WishReturnPolicyInfo createFromParcel(@NonNull Parcel source) {
            return new WishReturnPolicyInfo(source);
        }

        @Override
        public WishReturnPolicyInfo[] newArray(int size) {
            return new WishReturnPolicyInfo[size];
        }
    };
}
