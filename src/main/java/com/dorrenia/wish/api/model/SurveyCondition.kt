/*
 * Links a question id to a list of string values and parcels them as an int followed by a string
 * list, read back in that order.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class SurveyCondition (
    val questionId: Int,
    val values: List<String> = emptyList(),
    ): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(questionId)
            writeStringList(values)
        }
    }

    class Creator : Parcelable.Creator<SurveyCondition> {
        override fun createFromParcel(parcel: Parcel): SurveyCondition {
            val questionId = parcel.readInt()
            // values is never null when written, so the !! holds for lists this class wrote, empty
            // lists included.
            val valueList = parcel.createStringArrayList()!!

            return SurveyCondition(
                questionId = questionId,
                values = valueList
            )
        }

        override fun newArray(size: Int): Array<SurveyCondition?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SurveyCondition> = SurveyCondition.Creator()
    }
}
