/*
 * Wraps a Google Pay failure message and an optional Play services Status in a BraintreeException
 * that can be passed through a Parcel. writeToParcel writes the message and then the status, and
 * the creator reads them back in that same order, so the two methods must stay aligned.
 */
package com.braintreepayments.api.googlepay

import android.os.Parcel
import android.os.Parcelable
import com.braintreepayments.api.BraintreeException
import com.google.android.gms.common.api.Status

class GooglePayException internal constructor(
    private val errorMessage: String? = null,
    private val errorStatus: Status? = null
) : BraintreeException(), Parcelable {

    override fun describeContents() = 0

    override val message
        get() = errorMessage

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorMessage)
        out.writeParcelable(errorStatus, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GooglePayException> = GooglePayExceptionCreator()
    }

    class GooglePayExceptionCreator : Parcelable.Creator<GooglePayException> {
        /**
         * The Status is read with this class's class loader.
         */
        override fun createFromParcel(parcel: Parcel) =
            GooglePayException(
                parcel.readString(),
                parcel.readParcelable<Status>(GooglePayException::class.java.classLoader)
            )

        override fun newArray(size: Int) = arrayOfNulls<GooglePayException?>(size)
    }
}
