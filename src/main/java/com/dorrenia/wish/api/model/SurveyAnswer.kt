/*
 * Carries one survey answer's fields and moves them through an Android Parcel. Fields are written
 * in declaration order and read back in the same order, so reordering either side would misread
 * every later field.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class SurveyAnswer (
    val type: String,
    val placeholder: String? = "",
    val value: String,
    val rawValue: String?,
    val description: String? = "",
    val wordLimit: Int = 100
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(type)
            writeString(placeholder)
            writeString(value)
            writeString(rawValue)
            writeString(description)
            writeInt(wordLimit)
        }
    }

    class Creator : Parcelable.Creator<SurveyAnswer> {
        override fun createFromParcel(parcel: Parcel): SurveyAnswer {
            // type and value are written as non-null, so the !! throws only if the stream is out
            // of step; placeholder, rawValue and description stay nullable.
            val type = parcel.readString()!!
            val placeholder = parcel.readString()
            val value = parcel.readString()!!
            val rawValue = parcel.readString()
            val description = parcel.readString()
            // The written wordLimit is restored as is, so the default of 100 applies only when the
            // constructor is called without it, never after unparcelling.
            val wordLimit = parcel.readInt()

            return SurveyAnswer(
                type = type,
                placeholder = placeholder,
                value = value,
                rawValue = rawValue,
                description = description,
                wordLimit = wordLimit,
            )
        }

        override fun newArray(size: Int): Array<SurveyAnswer?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SurveyAnswer> = SurveyAnswer.Creator()
    }
}
