package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api_models.incentives.common.ToastSpec
import kotlinx.serialization.json.Json
import org.json.JSONObject

/** What the apply-promo screen shows once a code is applied: a title and a description, or a toast. */
data class PromoOfferSuccessSpec(
    val titleTextSpec: WishTextViewSpec?,
    val descriptionTextSpec: WishTextViewSpec?,
    val toastSpec: ToastSpec? = null,
) : Parcelable {

    constructor(json: JSONObject) : this(
        json.optJSONObject("title_text_spec")?.let { WishTextViewSpec(it) },
        json.optJSONObject("description_text_spec")?.let { WishTextViewSpec(it) },
        json.optJSONObject("toast_spec")?.let { JSON.decodeFromString(ToastSpec.serializer(), it.toString()) },
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(titleTextSpec, flags)
        dest.writeParcelable(descriptionTextSpec, flags)
        dest.writeString(toastSpec?.let { JSON.encodeToString(ToastSpec.serializer(), it) })
    }

    companion object {
        private val JSON = Json { ignoreUnknownKeys = true }

        @JvmField
        val CREATOR: Parcelable.Creator<PromoOfferSuccessSpec> = object : Parcelable.Creator<PromoOfferSuccessSpec> {
            override fun createFromParcel(source: Parcel): PromoOfferSuccessSpec = PromoOfferSuccessSpec(
                source.readParcelable(WishTextViewSpec::class.java.classLoader),
                source.readParcelable(WishTextViewSpec::class.java.classLoader),
                source.readString()?.let { JSON.decodeFromString(ToastSpec.serializer(), it) },
            )

            override fun newArray(size: Int): Array<PromoOfferSuccessSpec?> = arrayOfNulls(size)
        }
    }
}
