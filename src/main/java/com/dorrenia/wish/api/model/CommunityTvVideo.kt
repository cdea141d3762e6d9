/*
 * Holds one community video entry with its product, creator and counts, and carries it across
 * Android Parcels. writeToParcel writes the fields in constructor order and CREATOR reads them
 * back in that same order, so the two lists must change together. copyWithCustomFields swaps in
 * video info parsed from JSON, and getExtraInfo turns the ids into a string map.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

data class CommunityTvVideo(
        val product: WishProduct,
        val mp4PaddedBaseUrl: String,
        val tooShort: Boolean,
        val mp4BaseUrl: String,
        val user: WishUser,
        val upvoteCount: Int,
        val id: String,
        val viewCount: Int,
        val userId: String,
        val productId: String,
        val title: String,
        val videoId: String,
        val userUpvoted: Boolean,
        val videoInfo: WishProductVideoInfo? = null
) : Parcelable {

    /**
     * Zero, since none of the fields written here needs special parcel handling such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Booleans go out as 1 or 0 ints and nested models go through writeParcelable. Reads are
     * positional, so any reorder here must be mirrored in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(product, flags)
        dest.writeString(mp4PaddedBaseUrl)
        dest.writeInt(if (tooShort) 1 else 0)
        dest.writeString(mp4BaseUrl)
        dest.writeParcelable(user, flags)
        dest.writeInt(upvoteCount)
        dest.writeString(id)
        dest.writeInt(viewCount)
        dest.writeString(userId)
        dest.writeString(productId)
        dest.writeString(title)
        dest.writeString(videoId)
        dest.writeInt(if (userUpvoted) 1 else 0)
        // videoInfo may be null; writeParcelable records the null and readParcelable returns null
        // for it on the way back.
        dest.writeParcelable(videoInfo, flags)
    }

    // Copy whose video info is rebuilt from the given JSON
    fun copyWithCustomFields(jsonObject: JSONObject): CommunityTvVideo {
        return copy(
            videoInfo = WishProductVideoInfo(jsonObject)
        )
    }

    /**
     * Returns a new map that always holds video_id. product_id and creator_id are added only when
     * productId is non-empty, so an empty productId leaves only video_id.
     */
    fun getExtraInfo(): MutableMap<String, String> { 
        val extraInfo = mutableMapOf<String, String>()
        extraInfo.put("video_id", id)
        if (productId.isNotEmpty()) {
        extraInfo.put("product_id", productId)
        }
        if (productId.isNotEmpty()) {
        extraInfo.put("creator_id", userId)
        }
        return extraInfo
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CommunityTvVideo> = object : Parcelable.Creator<CommunityTvVideo> {
            override fun createFromParcel(parcel: Parcel): CommunityTvVideo {
                // Every read except the last is forced with !!, so a parcel holding null for any
                // of those fields throws here. Only videoInfo may come back null.
                return CommunityTvVideo(
                        parcel.readParcelable<WishProduct>(CommunityTvVideo::class.java.classLoader)!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readString()!!,
                        parcel.readParcelable<WishUser>(CommunityTvVideo::class.java.classLoader)!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readInt(),
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readInt() != 0,
                        parcel.readParcelable<WishProductVideoInfo>(CommunityTvVideo::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<CommunityTvVideo?> {
                return kotlin.arrayOfNulls(size)
            }
        }
    }
}
