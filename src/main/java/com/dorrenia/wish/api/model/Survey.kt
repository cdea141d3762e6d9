/*
 * Holds a named survey with its questions and a partial-submission format string, and lets it pass
 * through an Android Parcel. writeToParcel writes the name, the question count, each question in
 * turn, then the format; Creator.createFromParcel reads them back in that exact order, so both
 * sides must change together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class Survey (
        val surveyName: String,
        val questions: List<SurveyQuestion> = emptyList(),
        val partialSubmissionFormat: String = PartialSubmissionFormat.INDIVIDUAL.value,
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(surveyName)
            // The count is written first because the questions go inline as separate records, and
            // the reader needs it to know how many records follow.
            writeInt(questions.size)
            questions.forEach {
                it.writeToParcel(dest, flags)
            }
            writeString(partialSubmissionFormat)
        }
    }

    class Creator : Parcelable.Creator<Survey> {
        override fun createFromParcel(parcel: Parcel): Survey {
            val surveyName = parcel.readString()!!
            val questionCount = parcel.readInt()
            val questionList = ArrayList<SurveyQuestion>(questionCount).apply {
                for (i in 0 until questionCount) {
                    val question = SurveyQuestion.CREATOR.createFromParcel(parcel)
                    add(question)
                }
            }
            // This read only lines up after every question record has been consumed; with two
            // questions, the format string follows both records.
            val partialSubmissionFormat = parcel.readString()!!

            return Survey(
                surveyName = surveyName,
                questions = questionList,
                partialSubmissionFormat = partialSubmissionFormat
            )
        }

        override fun newArray(size: Int): Array<Survey?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<Survey> = Survey.Creator()
    }
}
