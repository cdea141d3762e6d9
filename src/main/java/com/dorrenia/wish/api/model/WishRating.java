package com.dorrenia.wish.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.device.JsonArrays;
import app.device.TimeParts;

import com.dorrenia.wish.api_models.core.product.Rating;
import com.dorrenia.wish.api_models.core.product.VideoInfo;

import java.util.Date;

import org.json.JSONObject;

/**
 * A buyer's review of a product: the stars, the text, the author, the photo or video uploaded with
 * it, and the helpful votes, which the user can change here. Whether its text is shown expanded is
 * kept on the review itself so lists can restore it.
 */
public class WishRating implements Parcelable {

    public static final Parcelable.Creator<WishRating> CREATOR = new Parcelable.Creator<WishRating>() {
        @Override
        public WishRating createFromParcel(@NonNull Parcel source) {
            return new WishRating(source);
        }

        @Override
        public WishRating[] newArray(int size) {
            return new WishRating[size];
        }
    };

    private String mRatingId;
    private String mProductId;
    private int mRating;
    private String mComment;
    private WishTextViewSpec mCommentSpec;
    private WishTextViewSpec mAuthorInfoSpec;
    private WishTextViewSpec mVariationInfoSpec;
    private WishUser mAuthor;
    private Date mTimestamp;
    private String mSize;
    private String mImageId;
    private String mImageThumbnailUrlString;
    private String mImageLargeUrlString;
    private String mVideoId;
    private WishProductVideoInfo mVideoInfo;
    private int mNumUpvotes;
    private int mNumDownvotes;
    private boolean mUserUpvoted;
    private boolean mUserDownvoted;
    private boolean mAdditionalRating;
    private boolean mReviewTextExpanded;

    public WishRating(@NonNull JSONObject json) {
        mRatingId = json.optString("id", "");
        mProductId = JsonArrays.optString(json, "product_id");
        mRating = json.optInt("rating");
        mComment = JsonArrays.optString(json, "comment");
        mCommentSpec = json.has("comment_spec") ? new WishTextViewSpec(json.optJSONObject("comment_spec")) : null;
        mAuthorInfoSpec = json.has("author_info_spec") ? new WishTextViewSpec(json.optJSONObject("author_info_spec")) : null;
        mVariationInfoSpec = json.has("variation_info_spec") ? new WishTextViewSpec(json.optJSONObject("variation_info_spec")) : null;
        JSONObject user = json.optJSONObject("user");
        mAuthor = user != null ? new WishUser(user) : null;
        String time = JsonArrays.optString(json, "time");
        mTimestamp = time != null ? TimeParts.parseDate(time) : null;
        mSize = JsonArrays.optString(json, "size");
        mImageId = JsonArrays.optString(json, "image_id");
        mImageThumbnailUrlString = JsonArrays.optString(json, "image_thumbnail_url");
        mImageLargeUrlString = JsonArrays.optString(json, "image_large_url");
        mVideoId = JsonArrays.optString(json, "video_id");
        JSONObject video = json.optJSONObject("video_info");
        mVideoInfo = video != null ? new WishProductVideoInfo(video) : null;
        mNumUpvotes = json.optInt("upvote_count");
        mNumDownvotes = json.optInt("downvote_count");
        mUserUpvoted = json.optBoolean("user_upvoted");
        mUserDownvoted = json.optBoolean("user_downvoted");
        mAdditionalRating = json.optBoolean("is_additional_rating");
    }

    public WishRating(@NonNull Rating rating) {
        mRatingId = rating.getId() != null ? rating.getId() : "";
        mProductId = rating.getProductId();
        mRating = rating.getRating() != null ? rating.getRating() : 0;
        mComment = rating.getComment();
        mCommentSpec = rating.getCommentSpec() != null ? new WishTextViewSpec(rating.getCommentSpec()) : null;
        mAuthorInfoSpec = rating.getAuthorInfoSpec() != null ? new WishTextViewSpec(rating.getAuthorInfoSpec()) : null;
        mVariationInfoSpec = rating.getVariationInfoSpec() != null ? new WishTextViewSpec(rating.getVariationInfoSpec()) : null;
        mAuthor = rating.getUser() != null ? new WishUser(rating.getUser()) : null;
        mTimestamp = rating.getTime() != null ? TimeParts.parseDate(rating.getTime()) : null;
        mSize = rating.getSize();
        mImageId = rating.getImageId();
        mImageThumbnailUrlString = rating.getImageThumbnailUrl();
        mImageLargeUrlString = rating.getImageLargeUrl();
        mVideoId = rating.getVideoId();
        VideoInfo video = rating.getVideoInfo();
        mVideoInfo = video != null ? new WishProductVideoInfo(video) : null;
        mNumUpvotes = rating.getUpvoteCount() != null ? rating.getUpvoteCount() : 0;
        mNumDownvotes = rating.getDownvoteCount() != null ? rating.getDownvoteCount() : 0;
        mUserUpvoted = Boolean.TRUE.equals(rating.getUserUpvoted());
        mUserDownvoted = Boolean.TRUE.equals(rating.getUserDownvoted());
        mAdditionalRating = rating.isAdditionalRating();
    }

    protected WishRating(@NonNull Parcel in) {
        mRatingId = in.readString();
        mProductId = in.readString();
        mRating = in.readInt();
        mComment = in.readString();
        mCommentSpec = in.readParcelable(WishTextViewSpec.class.getClassLoader());
        mAuthorInfoSpec = in.readParcelable(WishTextViewSpec.class.getClassLoader());
        mVariationInfoSpec = in.readParcelable(WishTextViewSpec.class.getClassLoader());
        mAuthor = in.readParcelable(WishUser.class.getClassLoader());
        long time = in.readLong();
        mTimestamp = time == -1 ? null : new Date(time);
        mSize = in.readString();
        mImageId = in.readString();
        mImageThumbnailUrlString = in.readString();
        mImageLargeUrlString = in.readString();
        mVideoId = in.readString();
        mVideoInfo = in.readParcelable(WishProductVideoInfo.class.getClassLoader());
        mNumUpvotes = in.readInt();
        mNumDownvotes = in.readInt();
        mUserUpvoted = in.readByte() != 0;
        mUserDownvoted = in.readByte() != 0;
        mAdditionalRating = in.readByte() != 0;
        mReviewTextExpanded = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(mRatingId);
        dest.writeString(mProductId);
        dest.writeInt(mRating);
        dest.writeString(mComment);
        dest.writeParcelable(mCommentSpec, flags);
        dest.writeParcelable(mAuthorInfoSpec, flags);
        dest.writeParcelable(mVariationInfoSpec, flags);
        dest.writeParcelable(mAuthor, flags);
        dest.writeLong(mTimestamp != null ? mTimestamp.getTime() : -1);
        dest.writeString(mSize);
        dest.writeString(mImageId);
        dest.writeString(mImageThumbnailUrlString);
        dest.writeString(mImageLargeUrlString);
        dest.writeString(mVideoId);
        dest.writeParcelable(mVideoInfo, flags);
        dest.writeInt(mNumUpvotes);
        dest.writeInt(mNumDownvotes);
        dest.writeByte((byte) (mUserUpvoted ? 1 : 0));
        dest.writeByte((byte) (mUserDownvoted ? 1 : 0));
        dest.writeByte((byte) (mAdditionalRating ? 1 : 0));
        dest.writeByte((byte) (mReviewTextExpanded ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @NonNull
    public String getRatingId() {
        return mRatingId;
    }

    @Nullable
    public String getProductId() {
        return mProductId;
    }

    public int getRating() {
        return mRating;
    }

    @Nullable
    public String getComment() {
        return mComment;
    }

    @Nullable
    public WishTextViewSpec getCommentSpec() {
        return mCommentSpec;
    }

    @Nullable
    public WishTextViewSpec getAuthorInfoSpec() {
        return mAuthorInfoSpec;
    }

    @Nullable
    public WishTextViewSpec getVariationInfoSpec() {
        return mVariationInfoSpec;
    }

    public WishUser getAuthor() {
        return mAuthor;
    }

    public Date getTimestamp() {
        return mTimestamp;
    }

    @Nullable
    public String getSize() {
        return mSize;
    }

    @Nullable
    public String getImageId() {
        return mImageId;
    }

    @Nullable
    public String getImageThumbnailUrlString() {
        return mImageThumbnailUrlString;
    }

    @Nullable
    public String getImageLargeUrlString() {
        return mImageLargeUrlString;
    }

    @Nullable
    public String getVideoId() {
        return mVideoId;
    }

    /** The preview image of the review's video, if it has one. */
    @Nullable
    public String getVideoThumbnailUrlString() {
        return mVideoInfo != null ? mVideoInfo.getPreviewUrl() : null;
    }

    /** The photo uploaded with the review as a gallery item, or null without one. */
    @Nullable
    public WishProductExtraImage getExtraImage() {
        if (mImageLargeUrlString == null && mImageThumbnailUrlString == null) {
            return null;
        }
        String url = mImageLargeUrlString != null ? mImageLargeUrlString : mImageThumbnailUrlString;
        return new WishProductExtraImage(WishProductExtraImage.SourceType.Image, new WishImage(url), null, -1,
                mAuthor, mRatingId, mSize, mImageId, mNumUpvotes, mUserUpvoted, mNumDownvotes, mUserDownvoted);
    }

    @Nullable
    public WishProductVideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    /** The video uploaded with the review as a gallery item, or null without one. */
    @Nullable
    public WishProductExtraImage getExtraVideo() {
        if (mVideoInfo == null) {
            return null;
        }
        String preview = mVideoInfo.getPreviewUrl();
        return new WishProductExtraImage(WishProductExtraImage.SourceType.Video,
                preview != null ? new WishImage(preview) : null, mVideoInfo, -1, mAuthor, mRatingId, mSize,
                null, mNumUpvotes, mUserUpvoted, mNumDownvotes, mUserDownvoted);
    }

    public int getNumUpvotes() {
        return mNumUpvotes;
    }

    public void setNumUpvotes(int numUpvotes) {
        mNumUpvotes = numUpvotes;
    }

    public int getNumDownvotes() {
        return mNumDownvotes;
    }

    public void setNumDownvotes(int numDownvotes) {
        mNumDownvotes = numDownvotes;
    }

    /** The kind of media the review carries: its video when it has one, else its photo. */
    @Nullable
    public WishProductExtraImage.SourceType getMediaSourceType() {
        if (mVideoInfo != null) {
            return WishProductExtraImage.SourceType.Video;
        }
        return mImageLargeUrlString != null || mImageThumbnailUrlString != null
                ? WishProductExtraImage.SourceType.Image : null;
    }

    public boolean isUserUpvoted() {
        return mUserUpvoted;
    }

    public boolean isUserDownvoted() {
        return mUserDownvoted;
    }

    public boolean hasUserUpvoted() {
        return mUserUpvoted;
    }

    public void setUserUpvoted(boolean userUpvoted) {
        mUserUpvoted = userUpvoted;
    }

    public boolean hasUserDownvoted() {
        return mUserDownvoted;
    }

    public void setUserDownvoted(boolean userDownvoted) {
        mUserDownvoted = userDownvoted;
    }

    public boolean isAdditionalRating() {
        return mAdditionalRating;
    }

    public boolean isReviewTextExpanded() {
        return mReviewTextExpanded;
    }

    public void setReviewTextExpanded(boolean reviewTextExpanded) {
        mReviewTextExpanded = reviewTextExpanded;
    }
}
