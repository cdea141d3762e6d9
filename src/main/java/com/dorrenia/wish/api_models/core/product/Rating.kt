/*
 * Holds one product review, decoded from JSON by kotlinx.serialization using snake_case keys, and
 * passed between Android components as a Parcelable. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back by position in that same order,
 * so the two must change together. Nullable Int and Boolean fields go through a presence flag (1
 * then the value, or a lone 0), which keeps null apart from zero or false. Nested TextSpec and
 * User values use the platform's parcelable calls, while VideoInfo is written inline.
 */
package com.dorrenia.wish.api_models.core.product

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.common.TextSpec
import com.dorrenia.wish.api_models.core.profile.User
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A key missing from the JSON takes the constructor default, so the author counts become 0, the
 * two non-null flags become false, and everything else becomes null.
 */
@Serializable
public data class Rating(
    @SerialName(value = "author_reviews")
    public val authorReviews: Int = 0,
    @SerialName(value = "author_uploads")
    public val authorUploads: Int = 0,
    @SerialName(value = "color")
    public val color: String? = null,
    @SerialName(value = "comment")
    public val comment: String? = null,
    @SerialName(value = "comment_spec")
    public val commentSpec: TextSpec? = null,
    @SerialName(value = "css_class")
    public val cssClass: String? = null,
    @SerialName(value = "date")
    public val date: String? = null,
    @SerialName(value = "downvote_count")
    public val downvoteCount: Int? = null,
    @SerialName(value = "has_image")
    public val hasImage: Boolean? = null,
    @SerialName(value = "id")
    public val id: String? = null,
    @SerialName(value = "image_id")
    public val imageId: String? = null,
    @SerialName(value = "image_ids")
    public val imageIds: List<String>? = null,
    @SerialName(value = "image_large_url")
    public val imageLargeUrl: String? = null,
    @SerialName(value = "image_thumbnail_url")
    public val imageThumbnailUrl: String? = null,
    @SerialName(value = "is_additional_rating")
    public val isAdditionalRating: Boolean = false,
    @SerialName(value = "is_blocked")
    public val isBlocked: Boolean? = null,
    @SerialName(value = "is_syndicated")
    public val isSyndicated: Boolean = false,
    @SerialName(value = "is_wish_star_rating")
    public val isWishStarRating: Boolean? = null,
    @SerialName(value = "merchant_id")
    public val merchantId: String? = null,
    @SerialName(value = "product_id")
    public val productId: String? = null,
    @SerialName(value = "product_name")
    public val productName: String? = null,
    @SerialName(value = "product_display_picture_url")
    public val productDisplayPictureUrl: String? = null,
    @SerialName(value = "variation_info_spec")
    public val variationInfoSpec: TextSpec? = null,
    @SerialName(value = "rating")
    public val rating: Int? = null,
    @SerialName(value = "size")
    public val size: String? = null,
    @SerialName(value = "size_choice")
    public val sizeChoice: Int? = null,
    @SerialName(value = "syndicated_text")
    public val syndicatedText: String? = null,
    @SerialName(value = "time")
    public val time: String? = null,
    @SerialName(value = "transaction_id")
    public val transactionId: String? = null,
    @SerialName(value = "upvote_count")
    public val upvoteCount: Int? = null,
    @SerialName(value = "user")
    public val user: User? = null,
    @SerialName(value = "author_info_spec")
    public val authorInfoSpec: TextSpec? = null,
    @SerialName(value = "user_downvoted")
    public val userDownvoted: Boolean? = null,
    @SerialName(value = "user_id")
    public val userId: String? = null,
    @SerialName(value = "user_upvoted")
    public val userUpvoted: Boolean? = null,
    @SerialName(value = "video_id")
    public val videoId: String? = null,
    @SerialName(value = "video_ids")
    public val videoIds: List<String>? = null,
    @SerialName(value = "video_info")
    public val videoInfo: VideoInfo? = null,
    @SerialName(value = "variation_id")
    public val variationId: String? = null,
) : Parcelable {
    // Returns 0, which declares that the parcel holds no special objects such as file descriptors.
    override fun describeContents(): Int = 0

    // A Parcel stores no field names, so this write order must match the argument order in
    // Creator.createFromParcel exactly. Moving or adding one line here without the matching read
    // shifts every later value.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(authorReviews)
        dest.writeInt(authorUploads)
        dest.writeString(color)
        dest.writeString(comment)
        // writeParcelable records a null commentSpec by itself, so no presence flag is written,
        // and readParcelable returns null for it.
        dest.writeParcelable(commentSpec, flags)
        dest.writeString(cssClass)
        dest.writeString(date)
        // Presence-flag encoding: downvoteCount = 5 writes 1 then 5, while null writes only 0. The
        // reader takes the flag first and reads the second int only when the flag is non-zero.
        downvoteCount?.also { downvoteCount ->
            dest.writeInt(1)
            dest.writeInt(downvoteCount)
        } ?: dest.writeInt(0)
        // A nullable Boolean has three states: true writes 1,1, false writes 1,0, and null writes
        // a single 0.
        hasImage?.also { hasImage ->
            dest.writeInt(1)
            dest.writeInt(if (hasImage) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(id)
        dest.writeString(imageId)
        // A null list is written as a marker, and createStringArrayList on the read side turns
        // that marker back into null rather than an empty list.
        dest.writeStringList(imageIds)
        dest.writeString(imageLargeUrl)
        dest.writeString(imageThumbnailUrl)
        // Non-null Booleans take a single int with no presence flag, and any non-zero value reads
        // back as true.
        dest.writeInt(if (isAdditionalRating) 1 else 0)
        isBlocked?.also { isBlocked ->
            dest.writeInt(1)
            dest.writeInt(if (isBlocked) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeInt(if (isSyndicated) 1 else 0)
        isWishStarRating?.also { isWishStarRating ->
            dest.writeInt(1)
            dest.writeInt(if (isWishStarRating) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(merchantId)
        dest.writeString(productId)
        dest.writeString(productName)
        dest.writeString(productDisplayPictureUrl)
        dest.writeParcelable(variationInfoSpec, flags)
        rating?.also { rating ->
            dest.writeInt(1)
            dest.writeInt(rating)
        } ?: dest.writeInt(0)
        dest.writeString(size)
        sizeChoice?.also { sizeChoice ->
            dest.writeInt(1)
            dest.writeInt(sizeChoice)
        } ?: dest.writeInt(0)
        dest.writeString(syndicatedText)
        dest.writeString(time)
        dest.writeString(transactionId)
        upvoteCount?.also { upvoteCount ->
            dest.writeInt(1)
            dest.writeInt(upvoteCount)
        } ?: dest.writeInt(0)
        dest.writeParcelable(user, flags)
        dest.writeParcelable(authorInfoSpec, flags)
        userDownvoted?.also { userDownvoted ->
            dest.writeInt(1)
            dest.writeInt(if (userDownvoted) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(userId)
        userUpvoted?.also { userUpvoted ->
            dest.writeInt(1)
            dest.writeInt(if (userUpvoted) 1 else 0)
        } ?: dest.writeInt(0)
        dest.writeString(videoId)
        dest.writeStringList(videoIds)
        // VideoInfo is written inline through its own writeToParcel, so no class name is stored.
        // The reader must therefore call VideoInfo.CREATOR.createFromParcel directly after
        // checking the flag.
        videoInfo?.also { videoInfo ->
            dest.writeInt(1)
            videoInfo.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        dest.writeString(variationId)
    }

    // Rebuilds a Rating by calling the constructor with positional arguments, one read per field
    // in declaration order.
    public class Creator : Parcelable.Creator<Rating> {
        /**
         * Each optional Int or Boolean reads its flag, and if the flag is 0 it yields null and
         * skips the value read. readParcelable resolves TextSpec and User through Rating's class
         * loader.
         */
        override fun createFromParcel(parcel: Parcel): Rating = Rating(
            parcel.readInt(),
    parcel.readInt(),
    parcel.readString(),
    parcel.readString(),
    parcel.readParcelable<TextSpec>(Rating::class.java.classLoader),
    parcel.readString(),
    parcel.readString(),
    if(parcel.readInt() == 0) null else parcel.readInt(),
    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
    parcel.readString(),
    parcel.readString(),
    parcel.createStringArrayList(),
    parcel.readString(),
    parcel.readString(),
    parcel.readInt() != 0,
    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
    parcel.readInt() != 0,
    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    parcel.readParcelable<TextSpec>(Rating::class.java.classLoader),
    if(parcel.readInt() == 0) null else parcel.readInt(),
    parcel.readString(),
    if(parcel.readInt() == 0) null else parcel.readInt(),
    parcel.readString(),
    parcel.readString(),
    parcel.readString(),
    if(parcel.readInt() == 0) null else parcel.readInt(),
    parcel.readParcelable<User>(Rating::class.java.classLoader),
    parcel.readParcelable<TextSpec>(Rating::class.java.classLoader),
    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
    parcel.readString(),
    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
    parcel.readString(),
    parcel.createStringArrayList(),
    if(parcel.readInt() == 0) null else VideoInfo.CREATOR.createFromParcel(parcel),
    parcel.readString()
        )

        /**
         * Returns an array of nulls of the requested size for the platform to fill.
         */
        override fun newArray(size: Int): Array<Rating?> = arrayOfNulls(size)
    }

    // Android finds a parcelable's creator through a static field named CREATOR. @JvmField exposes
    // this companion property as that plain static field instead of hiding it behind a getter.
    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<Rating> = Creator()
    }
}
