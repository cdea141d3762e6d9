/*
 * Carries a list of surveys across a Parcel. writeToParcel writes the count and then each survey
 * in order. The creator reads that count back and calls Survey.CREATOR that many times, so both
 * sides must keep the same order.
 */
package com.dorrenia.wish.api.service.standalone

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.Survey

data class GetSurveyResponse(
    val surveys: List<Survey> = emptyList()
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(surveys.size)
        surveys.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int = 0

    class GetSurveyResponseCreator : Parcelable.Creator<GetSurveyResponse> {
        override fun createFromParcel(parcel: Parcel): GetSurveyResponse {
            // With two surveys, this reads 2 and then two survey records.
            return GetSurveyResponse(surveys = (0 until parcel.readInt()).map { Survey.CREATOR.createFromParcel(parcel) })
        }

        override fun newArray(size: Int): Array<GetSurveyResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetSurveyResponse> = GetSurveyResponseCreator()
    }
}
