/*
 * Holds the parts that configure a one-time-passcode verification page and moves them through an
 * Android Parcel. writeToParcel writes the fields in declaration order, and createFromParcel reads
 * them back by position in that same order. Three optional text and button specs go through
 * writeParcelable. The four optional popup and banner specs each get an int presence marker,
 * followed by the spec's own fields.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.ErrorPopupSpec
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class OtpPageSpec(
    val commonPageSpec: CommonPageSpec,
    val subtitleActionLinkSpec: WishTextViewSpec?,
    val confirmPhoneModalSpec: ErrorPopupSpec?,
    val confirmationStatusBannerSpec: IconedBannerSpec?,
    val resendEmailButtonSpec: WishButtonViewSpec?,
    val resendEmailSuccessSpec: IconedBannerSpec?,
    val resendEmailErrorSpec: IconedBannerSpec? = null,
    val secondaryButtonSpec: WishTextViewSpec? = null,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order is the wire format. Reordering, adding or dropping a write without the
     * matching read in createFromParcel shifts every later field.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        // commonPageSpec is non-null, so it is written directly with no presence marker.
        commonPageSpec.writeToParcel(parcel, flags)
        // writeParcelable handles null itself and records the class name. readParcelable later
        // needs a class loader to resolve that name.
        writeParcelable(subtitleActionLinkSpec, flags)
        // A 0 marker means null and nothing more is written. A 1 marker is followed by the nested
        // spec's own fields.
        when (confirmPhoneModalSpec) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                confirmPhoneModalSpec.writeToParcel(parcel, flags)
            }
        }
        when (confirmationStatusBannerSpec) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                confirmationStatusBannerSpec.writeToParcel(parcel, flags)
            }
        }
        writeParcelable(resendEmailButtonSpec, flags)
        when (resendEmailSuccessSpec) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                resendEmailSuccessSpec.writeToParcel(parcel, flags)
            }
        }
        when (resendEmailErrorSpec) {
            null -> writeInt(0)
            else -> {
                writeInt(1)
                resendEmailErrorSpec.writeToParcel(parcel, flags)
            }
        }
        writeParcelable(secondaryButtonSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<OtpPageSpec> {
        /**
         * Each read mirrors its write. A marker of 0 gives null, and any other value reads the
         * nested spec, so a nonzero marker must always be followed by that spec's data.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            OtpPageSpec(
                commonPageSpec = CommonPageSpec.CREATOR.createFromParcel(parcel),
                subtitleActionLinkSpec = readParcelable(OtpPageSpec::class.java.classLoader),
                confirmPhoneModalSpec = when (readInt()) {
                    0 -> null
                    else -> ErrorPopupSpec.CREATOR.createFromParcel(parcel)
                },
                confirmationStatusBannerSpec = when (readInt()) {
                    0 -> null
                    else -> IconedBannerSpec.CREATOR.createFromParcel(parcel)
                },
                resendEmailButtonSpec = readParcelable(OtpPageSpec::class.java.classLoader),
                resendEmailSuccessSpec = when (readInt()) {
                    0 -> null
                    else -> IconedBannerSpec.CREATOR.createFromParcel(parcel)
                },
                resendEmailErrorSpec = when (readInt()) {
                    0 -> null
                    else -> IconedBannerSpec.CREATOR.createFromParcel(parcel)
                },
                secondaryButtonSpec = readParcelable(OtpPageSpec::class.java.classLoader)
            )
        }

        /**
         * The slots start null for the caller to fill.
         */
        override fun newArray(size: Int) = arrayOfNulls<OtpPageSpec>(size)
    }
}
