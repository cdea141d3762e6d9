/*
 * Bundles a survey, a delay in milliseconds, a banner question and a text spec, and parcels them
 * in the fixed order survey, delay, question, text spec. The Parcel constructor reads them back in
 * that same order. The SurveyScreen view of the banner is derived, not written.
 */
package com.dorrenia.wish.api_models.ppcx.orderconfirmed

import android.os.Parcel
import android.os.Parcelable
import app.survey.SurveyScreen
import com.dorrenia.wish.api.model.Survey
import com.dorrenia.wish.api.model.SurveyQuestion
import com.dorrenia.wish.api.model.WishTextViewSpec

data class OrderConfirmedSurveyItem(
    val surveySpec: Survey,
    val delayMs: Long,
    val bannerSpec: SurveyQuestion,
    val toasterSpec: WishTextViewSpec,
) : Parcelable {
    /**
     * Built once per instance by wrapping the single banner question in a one-element list; after
     * unparceling it is rebuilt from bannerSpec.
     */
    val bannerSpecAsSurveyScreen: SurveyScreen = SurveyScreen(listOf(bannerSpec))

    constructor(parcel: Parcel) : this(
        Survey.CREATOR.createFromParcel(parcel),
        parcel.readLong(),
        SurveyQuestion.CREATOR.createFromParcel(parcel),
        parcel.readParcelable<WishTextViewSpec>(OrderConfirmedSurveyItem::class.java.classLoader)!!,
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Survey and question are written directly with no type information, so the constructor
        // must use exactly these CREATORs in this order.
        surveySpec.writeToParcel(dest, flags)
        dest.writeLong(delayMs)
        bannerSpec.writeToParcel(dest, flags)
        dest.writeParcelable(toasterSpec, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderConfirmedSurveyItem> {
            override fun createFromParcel(parcel: Parcel) =
                OrderConfirmedSurveyItem(parcel)

            override fun newArray(size: Int) =
                arrayOfNulls<OrderConfirmedSurveyItem>(size)
        }
    }
}
