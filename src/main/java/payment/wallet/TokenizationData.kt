/*
 * Parcelable pair of nullable token and type strings, written and read in the same order.
 * PaymentMethodData nests it after a presence flag.
 */
package payment.wallet

import android.os.Parcel
import android.os.Parcelable

data class TokenizationData(val token: String? = null, val type: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(token)
        dest.writeString(type)
    }

    class TokenizationDataCreator : Parcelable.Creator<TokenizationData> {
        /**
         * Must mirror writeToParcel's order; swapping the reads would silently exchange token and
         * type.
         */
        override fun createFromParcel(parcel: Parcel): TokenizationData {
            return TokenizationData(
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<TokenizationData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<TokenizationData> = TokenizationDataCreator()
    }
}
