package com.dorrenia.wish.api_models.core.product

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A product or rating video: its id, the URLs of its lengths, and who uploaded it. source_type 1 is
 * a merchant's video. Every key may be absent.
 */
@Serializable
data class VideoInfo(
    @SerialName("video_id")
    val videoId: String? = null,
    @SerialName("merchant_id")
    val merchantId: String? = null,
    @SerialName("base_url")
    val baseUrl: String? = null,
    @SerialName("short_url")
    val shortUrl: String? = null,
    @SerialName("medium_url")
    val mediumUrl: String? = null,
    @SerialName("long_url")
    val longUrl: String? = null,
    @SerialName("preview_url")
    val previewUrl: String? = null,
    @SerialName("external_audio_file_url")
    val externalAudioFileUrl: String? = null,
    @SerialName("aspect_ratio")
    val aspectRatio: Double = 1.0,
    @SerialName("source_type")
    val sourceType: Int = 0,
) : Parcelable {
    override fun describeContents(): Int = 0

    // createFromParcel reads the fields back in this order.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(videoId)
        dest.writeString(merchantId)
        dest.writeString(baseUrl)
        dest.writeString(shortUrl)
        dest.writeString(mediumUrl)
        dest.writeString(longUrl)
        dest.writeString(previewUrl)
        dest.writeString(externalAudioFileUrl)
        dest.writeDouble(aspectRatio)
        dest.writeInt(sourceType)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoInfo> = object : Parcelable.Creator<VideoInfo> {
            override fun createFromParcel(parcel: Parcel): VideoInfo = VideoInfo(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readDouble(),
                parcel.readInt(),
            )

            override fun newArray(size: Int): Array<VideoInfo?> = arrayOfNulls(size)
        }
    }
}
