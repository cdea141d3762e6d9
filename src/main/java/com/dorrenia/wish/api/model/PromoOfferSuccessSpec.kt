package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/** What the apply-promo screen shows once a code is applied: a title and a description. */
data class PromoOfferSuccessSpec(
    val titleTextSpec: WishTextViewSpec?,
    val descriptionTextSpec: WishTextViewSpec?,
) : Parcelable {

    constructor(json: JSONObject) : this(
        json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        json.optJSONObject("description_text_spec")?.let { WishTextViewSpec(it) },
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleTextSpec, flags)
        dest.writeParcelable(descriptionTextSpec, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PromoOfferSuccessSpec> = object : Parcelable.Creator<PromoOfferSuccessSpec> {
            override fun createFromParcel(source: Parcel): PromoOfferSuccessSpec = PromoOfferSuccessSpec(
                source.readParcelable(WishTextViewSpec::class.java.classLoader),
                source.readParcelable(WishTextViewSpec::class.java.classLoader),
            )

            override fun newArray(size: Int): Array<PromoOfferSuccessSpec?> = arrayOfNulls(size)
        }
    }
}
