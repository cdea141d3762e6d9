/*
 * Holds one product video's aspect ratio, source type and optional URLs, filled from JSON by
 * kotlinx.serialization, and carries it between Android components through a Parcel. writeToParcel
 * writes the fields in a fixed order, and the private Parcel constructor reads them back in that
 * same order. The nested ext_urls map goes first, as a presence flag followed by sizes and
 * entries. CREATOR hands the constructor to the framework.
 */
package com.dorrenia.wish.api_models.pdp.refresh

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * aspect_ratio and source_type have no defaults, so JSON input must contain them while every other
 * key may be left out.
 */
@Serializable
data class WishVideoSpec(
    @SerialName("aspect_ratio") val aspectRatio: Double,
    @SerialName("ext_urls") val extUrls: Map<String, Map<Int, String>>? = mapOf(),
    @SerialName("mp4_base_url") val mp4BaseUrl: String? = null,
    @SerialName("base_url") val baseUrl: String? = null,
    @SerialName("short_url") val shortUrl: String? = null,
    @SerialName("medium_url") val mediumUrl: String? = null,
    @SerialName("long_url") val longUrl: String? = null,
    @SerialName("source_type") val sourceType: Int,
    @SerialName("preview_url") val previewUrl: String? = null,
    @SerialName("product_video_id") val productVideoId: String? = null,
    @SerialName("external_audio_file_url") val externalAudioFileUrl: String? = null,
) : Parcelable {
    // Map entries are taken as written to the parcel, without null checks
    @Suppress("UNCHECKED_CAST")
    private constructor(parcel: Parcel) : this(
        parcel.readDouble(),
        if (parcel.readInt() != 0) {
            // A flag of 1 is followed by the outer size, then for each key its string, inner size
            // and int-string pairs; for example, {"a": {1: "x"}} is read from 1, 1, "a", 1, 1,
            // "x".
            mutableMapOf<String?, Map<Int, String?>>().also { map ->
                val size = parcel.readInt()
                for (i in 0 until size) {
                    val key = parcel.readString()
                    val value = mutableMapOf<Int, String?>().also { innerMap ->
                        val innerSize = parcel.readInt()
                        for (j in 0 until innerSize) {
                            innerMap[parcel.readInt()] = parcel.readString()
                        }
                    }
                    map[key] = value
                }
            } as Map<String, Map<Int, String>>
        } else {
            null
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(aspectRatio)
        // A null map is written as a single 0 and reads back as null, while an empty map writes 1
        // then 0 and reads back empty, not null.
        if (extUrls != null) {
            dest.writeInt(1)
            dest.writeInt(extUrls.size)
            extUrls.forEach { (key, value) ->
                dest.writeString(key)
                dest.writeInt(value.size)
                value.forEach { (innerKey, innerValue) ->
                    dest.writeInt(innerKey)
                    dest.writeString(innerValue)
                }
            }
        } else {
            dest.writeInt(0)
        }
        dest.writeString(mp4BaseUrl)
        dest.writeString(baseUrl)
        dest.writeString(shortUrl)
        dest.writeString(mediumUrl)
        dest.writeString(longUrl)
        // Any change to the order of these writes must be matched in the constructor's reads, or
        // later fields are read from the wrong positions.
        dest.writeInt(sourceType)
        dest.writeString(previewUrl)
        dest.writeString(productVideoId)
        dest.writeString(externalAudioFileUrl)
    }

    override fun describeContents(): Int = 0

    class Creator : Parcelable.Creator<WishVideoSpec> {
        override fun createFromParcel(parcel: Parcel): WishVideoSpec {
            return WishVideoSpec(parcel)
        }

        override fun newArray(size: Int): Array<WishVideoSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField makes CREATOR a static field, which is where the Parcelable machinery looks it
         * up.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<WishVideoSpec> = Creator()
    }
}
