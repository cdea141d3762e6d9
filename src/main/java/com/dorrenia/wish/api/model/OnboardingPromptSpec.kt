/*
 * Describes one onboarding prompt step and flattens it into an Android Parcel so it can pass
 * between components. writeToParcel and Creator.createFromParcel must keep the same field order:
 * text spec, step number, prompt type name, the three nullable numbers, then the URL. Each
 * nullable number is preceded by an int flag, 0 for null and 1 for present, which tells the reader
 * whether to read a value. For example, a null watchedTime writes only the 0, and on read no long
 * is consumed.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class OnboardingPromptSpec(
    val promptText: WishTextViewSpec,
    val stepNumber: Int,
    val promptType: PromptType,
    val watchedTime: Long?,
    val minWatchedVideos: Int?,
    val minNotWatchedVideos: Int?,
    val swipeAnimationUrl: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeParcelable(promptText, flags)
            writeInt(stepNumber)
            // The prompt type is stored by enum name, and valueOf on read throws if the name is
            // not a PromptType constant.
            writeString(promptType.name)
            if (watchedTime == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(watchedTime)
            }
            if (minWatchedVideos == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minWatchedVideos)
            }
            if (minNotWatchedVideos == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(minNotWatchedVideos)
            }
            writeString(swipeAnimationUrl)
        }
    }

    class Creator : Parcelable.Creator<OnboardingPromptSpec> {
        /**
         * The class loader of OnboardingPromptSpec is used to rebuild promptText, and a null
         * result fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel): OnboardingPromptSpec = OnboardingPromptSpec(
            parcel.readParcelable(OnboardingPromptSpec::class.java.classLoader)!!,
            parcel.readInt(),
            PromptType.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readLong()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            if (parcel.readInt() == 0) {
                null
            } else {
                parcel.readInt()
            },
            parcel.readString()
        )

        override fun newArray(size: Int): Array<OnboardingPromptSpec?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OnboardingPromptSpec> = Creator()
    }
}
