/*
 * Models one paragraph of a return policy as a tree, where each node holds text, a list of tags
 * and a list of child nodes of the same type. Nodes are built from JSON through parseJson or from
 * a Parcel through CREATOR. Because children use this class's own PARSER and CREATOR, nesting can
 * go to any depth. The Parcel writer and the Parcel reader must keep the same field order.
 */
package com.dorrenia.wish.api.model;

import app.device.JsonArrays;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.dorrenia.wish.api_models.common.BaseModel;

import java.util.List;

import org.json.JSONObject;

public class WishReturnPolicyParagraphNode extends BaseModel {

    private String mText;
    private List<WishReturnPolicyParagraphTag> mTags;
    private List<WishReturnPolicyParagraphNode> mList;

    /**
     * Reusable parser handed to JsonArrays.parseList, which wraps each JSON object in a new node.
     */
    public static final JsonArrays.ResponseParser<WishReturnPolicyParagraphNode, JSONObject> PARSER =
            new JsonArrays.ResponseParser<WishReturnPolicyParagraphNode, JSONObject>() {
                @Override
                @NonNull
                public WishReturnPolicyParagraphNode parseData(
                        @NonNull JSONObject jsonData) {
                    return new WishReturnPolicyParagraphNode(jsonData);
                }
            };

    /**
     * Sets no field itself, so mText, mTags and mList are assigned only by parseJson or by the
     * Parcel constructor.
     */
    public WishReturnPolicyParagraphNode(@NonNull JSONObject data) {
        super(data);
    }

    @Override
    public void parseJson(@NonNull JSONObject data) {
        mText = JsonArrays.readString(data, "text");
        mTags = JsonArrays.parseList(data, "tags", WishReturnPolicyParagraphTag.PARSER);
        // Passing this class's own PARSER makes the "list" array recurse into child nodes.
        mList = JsonArrays.parseList(data, "list", PARSER);
    }

    @NonNull
    public List<WishReturnPolicyParagraphTag> getTags() {
        return mTags;
    }

    @NonNull
    public List<WishReturnPolicyParagraphNode> getList() {
        return mList;
    }

    public String getText() {
        return mText;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The order text, tags, children must match the reads in the Parcel constructor below, or
        // the fields come back shifted.
        dest.writeString(this.mText);
        dest.writeTypedList(this.mTags);
        dest.writeTypedList(this.mList);
    }

    protected WishReturnPolicyParagraphNode(@NonNull Parcel in) {
        this.mText = in.readString();
        this.mTags =
                in.createTypedArrayList(WishReturnPolicyParagraphTag.CREATOR);
        // Child nodes are rebuilt recursively through this class's CREATOR.
        this.mList = in.createTypedArrayList(CREATOR);
    }

    public static final Parcelable.Creator<WishReturnPolicyParagraphNode> CREATOR =
            new Parcelable.Creator<WishReturnPolicyParagraphNode>() {
                @Override
                @NonNull
                public WishReturnPolicyParagraphNode createFromParcel(
                        @NonNull Parcel source) {
                    return new WishReturnPolicyParagraphNode(source);
                }

                @Override
                public WishReturnPolicyParagraphNode[] newArray(int size) {
                    return new WishReturnPolicyParagraphNode[size];
                }
            };
}
