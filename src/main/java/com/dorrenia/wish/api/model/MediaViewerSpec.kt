/*
 * Carries the settings for a feed of media items, plus nested option specs, and lets them cross
 * Android Parcel boundaries. writeToParcel emits the fields in a fixed order, guarding each
 * nullable nested spec with a 0/1 presence int. Creator.createFromParcel reads them back in
 * exactly that order, so any field added, removed or moved must change both methods together.
 * viewDetailStyle turns the string bucket into a display style, and hasShownSwipeAnimation is
 * mutable state that stays outside the parcel.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum

/**
 * mediaSpecList and videoViewDetailsBucket are var, so they can be reassigned after construction;
 * both are still parcelled with whatever value they hold at write time.
 */
data class MediaViewerSpec(
    val title: String,
    val sessionId: String,
    var mediaSpecList: List<MediaSpec> = ArrayList(),
    val nextOffset: Int,
    val nextFeedLoadCount: Int = 5,
    val isFirstFeedLoad: Boolean = false,
    val feedEnded: Boolean = false,
    val exploreFeedSpec: ExploreFeedSpec? = null,
    val likeAnimationUrl: String? = null,
    val reportVideoSpec: ReportVideoSpec? = null,
    val thumbsUpAnimationUrl: String? = null,
    val undoThumbsUpAnimationUrl: String? = null,
    val notInterestedSpec: VideoNotInterestedSpec? = null,
    val cartAnimationSpec: CartAnimationSpec? = null,
    val videosOnboardingSpec: VideosOnboardingSpec? = null,
    val nonObtrusiveSwipePromptLocation: Int = -1,
    val shouldAllowAudio: Boolean = false,
    val defaultAudioSoundOn: Boolean = false,
    val pelvaDorSpec: PelvaDorSpec? = null,
    var videoViewDetailsBucket: String? = null
) : Parcelable {

    /**
     * Each constant carries a fixed integer (SHOWROOM = 1, CATEGORY_SELECTOR = 2) through the
     * ValuedEnum.ValueEnum contract, independent of declaration order or ordinal.
     */
    enum class MediaViewType(override val value: Int) : ValuedEnum.ValueEnum {
        SHOWROOM(1),
        CATEGORY_SELECTOR(2)
    }

    enum class ViewDetailStyle {
        NONE,
        TEXT,
        BUTTON
    }

    /**
     * The match is exact and case-sensitive. For example, "show1" gives TEXT and "show2" gives
     * BUTTON, while null, "Show1" or any other string gives NONE.
     */
    fun viewDetailStyle(): ViewDetailStyle =
        when (videoViewDetailsBucket) {
            "show1" -> ViewDetailStyle.TEXT
            "show2" -> ViewDetailStyle.BUTTON
            else -> ViewDetailStyle.NONE
        }

    /**
     * Declared in the body rather than the constructor, so it is left out of equals, hashCode,
     * toString and copy and is never written to the parcel; a copied or restored instance starts
     * at false.
     */
    var hasShownSwipeAnimation: Boolean = false

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(sessionId)

        // The count prefix tells createFromParcel how many MediaSpec entries to read back; an
        // empty list writes only 0.
        dest.writeInt(mediaSpecList.size)
        for (mediaSpec in mediaSpecList) {
            mediaSpec.writeToParcel(dest, flags)
        }
        dest.writeInt(nextOffset)
        dest.writeInt(nextFeedLoadCount)
        // Booleans travel as ints, 1 for true and 0 for false; the reader treats any nonzero value
        // as true.
        dest.writeInt(if (isFirstFeedLoad) 1 else 0)
        dest.writeInt(if (feedEnded) 1 else 0)

        // The presence flag is 0 for null; otherwise it is 1, followed by the nested spec's own
        // data. The reader checks this flag before calling the nested CREATOR, so omitting it
        // would shift every later read.
        if (exploreFeedSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            exploreFeedSpec.writeToParcel(dest, flags)
        }
        // writeString accepts null and readString returns it, so nullable strings need no separate
        // presence flag.
        dest.writeString(likeAnimationUrl)
        if (reportVideoSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            reportVideoSpec.writeToParcel(dest, flags)
        }
        dest.writeString(thumbsUpAnimationUrl)
        dest.writeString(undoThumbsUpAnimationUrl)
        if (notInterestedSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            notInterestedSpec.writeToParcel(dest, flags)
        }
        if (cartAnimationSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            cartAnimationSpec.writeToParcel(dest, flags)
        }
        if (videosOnboardingSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            videosOnboardingSpec.writeToParcel(dest, flags)
        }
        dest.writeInt(nonObtrusiveSwipePromptLocation)
        dest.writeInt(if (shouldAllowAudio) 1 else 0)
        dest.writeInt(if (defaultAudioSoundOn) 1 else 0)
        if (pelvaDorSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pelvaDorSpec.writeToParcel(dest, flags)
        }
        dest.writeString(videoViewDetailsBucket)
    }

    class Creator : Parcelable.Creator<MediaViewerSpec> {
        override fun createFromParcel(parcel: Parcel): MediaViewerSpec {
            // title and sessionId are always written from non-null vals; the !! turns a null read
            // into a NullPointerException instead of a null in a non-null field.
            val title = parcel.readString()!!
            val sessionId = parcel.readString()!!

            val mediaSpecListSize = parcel.readInt()
            // The list is presized to the count written by writeToParcel, then filled by reading
            // that many MediaSpec entries in order.
            val mediaSpecList = ArrayList<MediaSpec>(mediaSpecListSize)
            for (i in 0 until mediaSpecListSize) {
                mediaSpecList.add(MediaSpec.CREATOR.createFromParcel(parcel))
            }
            val nextOffset = parcel.readInt()
            val nextFeedLoadCount = parcel.readInt()
            val isFirstFeedLoad = parcel.readInt() != 0
            val feedEnded = parcel.readInt() != 0

            val exploreFeedSpec = if (parcel.readInt() != 0) {
                ExploreFeedSpec.CREATOR.createFromParcel(parcel)
            } else null
            val likeAnimationUrl = parcel.readString()
            val reportVideoSpec = if (parcel.readInt() != 0) {
                ReportVideoSpec.CREATOR.createFromParcel(parcel)
            } else null
            val thumbsUpAnimationUrl = parcel.readString()
            val undoThumbsUpAnimationUrl = parcel.readString()
            val notInterestedSpec = if (parcel.readInt() != 0) {
                VideoNotInterestedSpec.CREATOR.createFromParcel(parcel)
            } else null
            val cartAnimationSpec = if (parcel.readInt() != 0) {
                CartAnimationSpec.CREATOR.createFromParcel(parcel)
            } else null
            val videosOnboardingSpec = if (parcel.readInt() != 0) {
                VideosOnboardingSpec.CREATOR.createFromParcel(parcel)
            } else null
            val nonObtrusiveSwipePromptLocation = parcel.readInt()
            val shouldAllowAudio = parcel.readInt() != 0
            val defaultAudioSoundOn = parcel.readInt() != 0
            val pelvaDorSpec = if (parcel.readInt() != 0) {
                PelvaDorSpec.CREATOR.createFromParcel(parcel)
            } else null
            val videoViewDetailsBucket = parcel.readString()
            // hasShownSwipeAnimation is not restored here, so it falls back to its default of
            // false.
            return MediaViewerSpec(
                title = title,
                sessionId = sessionId,
                mediaSpecList = mediaSpecList,
                nextOffset = nextOffset,
                nextFeedLoadCount = nextFeedLoadCount,
                isFirstFeedLoad = isFirstFeedLoad,
                feedEnded = feedEnded,
                exploreFeedSpec = exploreFeedSpec,
                likeAnimationUrl = likeAnimationUrl,
                reportVideoSpec = reportVideoSpec,
                thumbsUpAnimationUrl = thumbsUpAnimationUrl,
                undoThumbsUpAnimationUrl = undoThumbsUpAnimationUrl,
                notInterestedSpec = notInterestedSpec,
                cartAnimationSpec = cartAnimationSpec,
                videosOnboardingSpec = videosOnboardingSpec,
                nonObtrusiveSwipePromptLocation = nonObtrusiveSwipePromptLocation,
                shouldAllowAudio = shouldAllowAudio,
                defaultAudioSoundOn = defaultAudioSoundOn,
                pelvaDorSpec = pelvaDorSpec,
                videoViewDetailsBucket = videoViewDetailsBucket
            )
        }

        /**
         * The Parcelable framework uses this to allocate typed arrays, which it returns filled
         * with nulls.
         */
        override fun newArray(size: Int): Array<MediaViewerSpec?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MediaViewerSpec> = Creator()
    }
}
