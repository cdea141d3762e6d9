/*
 * Holds the Afterpay settings as six plain strings (amount limits, currency, locale parts,
 * environment name), moves them through a Parcel in one fixed field order, and passes them to the
 * Afterpay SDK through configure.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import com.afterpay.android.Afterpay
import com.afterpay.android.AfterpayEnvironment
import java.util.Locale

data class AfterpayConfigurationSpec(
    val minimumAmount: String,
    val maximumAmount: String,
    val currencyCode: String,
    val language: String,
    val country: String,
    val environment: String
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The write order here must match the read order in Creator.createFromParcel, because
     * AfterpayOnsiteMessage writes these six strings straight into its own parcel and reads them
     * back in that order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(minimumAmount)
        dest.writeString(maximumAmount)
        dest.writeString(currencyCode)
        dest.writeString(language)
        dest.writeString(country)
        dest.writeString(environment)
    }

    class Creator : Parcelable.Creator<AfterpayConfigurationSpec> {
        /**
         * Each readString is forced non-null with !!, so a parcel with a null in any of the six
         * slots throws NullPointerException instead of building a spec.
         */
        override fun createFromParcel(parcel: Parcel): AfterpayConfigurationSpec = AfterpayConfigurationSpec(
            minimumAmount = parcel.readString()!!,
            maximumAmount = parcel.readString()!!,
            currencyCode = parcel.readString()!!,
            language = parcel.readString()!!,
            country = parcel.readString()!!,
            environment = parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<AfterpayConfigurationSpec>(size)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AfterpayConfigurationSpec> = Creator()

        /**
         * Builds the Locale from language and country, so "en" and "AU" give en_AU, and passes the
         * amount and currency strings on unparsed.
         */
        @JvmStatic
        fun configure(spec: AfterpayConfigurationSpec) {
            // valueOf throws IllegalArgumentException unless environment exactly matches a
            // AfterpayEnvironment constant name, case included.
            Afterpay.setConfiguration(
                spec.minimumAmount,
                spec.maximumAmount,
                spec.currencyCode,
                Locale(spec.language, spec.country),
                AfterpayEnvironment.valueOf(spec.environment)
            )
        }
    }
}
