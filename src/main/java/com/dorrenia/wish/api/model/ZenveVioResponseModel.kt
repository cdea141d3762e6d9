/*
 * Holds an optional URL from a server response and parcels it as one nullable string.
 */
package com.dorrenia.wish.api.model

import app.config.ServerConfig
import android.os.Parcel
import android.os.Parcelable

data class ZenveVioResponseModel(val url: String? = null) : Parcelable {
    /**
     * Computed on each access. A null url yields null without touching ServerConfig. Otherwise the
     * result is whatever the shared instance's buildFullUrl returns for the url.
     */
    val fullUrl
        get() = url?.let {
            ServerConfig.getInstance().buildFullUrl(it)
        }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ZenveVioResponseModel> = object : Parcelable.Creator<ZenveVioResponseModel> {
            override fun createFromParcel(parcel: Parcel): ZenveVioResponseModel {
                return ZenveVioResponseModel(
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ZenveVioResponseModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A null url is written as a null string and reads back as null.
        parcel.writeString(url)
    }
}
