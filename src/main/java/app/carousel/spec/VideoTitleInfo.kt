/*
 * Holds a video preview URL and a video id, and writes them to a Parcel as two strings in that
 * order. The creator reads them back in the same order.
 */
package app.carousel.spec

import android.os.Parcel
import android.os.Parcelable

data class VideoTitleInfo(
    val videoPreviewUrl: String,
    val videoId: String
): Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        dest.writeString(videoPreviewUrl)
        dest.writeString(videoId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VideoTitleInfo> = VideoTitleInfoCreator()
    }

    class VideoTitleInfoCreator : Parcelable.Creator<VideoTitleInfo> {
        override fun createFromParcel(parcel: Parcel): VideoTitleInfo {
            // Both reads use !!, so a null string in either slot throws instead of building the
            // object.
            return VideoTitleInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<VideoTitleInfo>(size)
    }
}
