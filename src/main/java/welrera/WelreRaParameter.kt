/*
 * Holds three string values and passes them through an Android Parcel. It has hand-written equals,
 * hashCode and toString that compare, hash and print all three fields the way a data class would.
 */
package welrera

import android.os.Parcel
import android.os.Parcelable

class WelreRaParameter(
    val productIds: String,
    val discounts: String,
    val expiryTime: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(productIds)
        writeString(discounts)
        writeString(expiryTime)
    }

    /**
     * Two instances are equal only when all three strings match. A reference check returns early
     * for the same object.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WelreRaParameter) return false

        if (productIds != other.productIds) return false
        if (discounts != other.discounts) return false
        if (expiryTime != other.expiryTime) return false

        return true
    }

    /**
     * Combines the string hashes as (p * 31 + d) * 31 + e, so equal instances get equal hash
     * codes. Int overflow simply wraps.
     */
    override fun hashCode(): Int {
        var result = productIds.hashCode()
        result = 31 * result + discounts.hashCode()
        result = 31 * result + expiryTime.hashCode()
        return result
    }

    override fun toString(): String {
        return "WelreRaParameter(productIds=$productIds, discounts=$discounts, expiryTime=$expiryTime)"
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<WelreRaParameter> {
            // Reads the fields in the order writeToParcel wrote them. A null string fails the
            // String cast.
            override fun createFromParcel(parcel: Parcel) = WelreRaParameter(
                productIds = parcel.readString() as String,
                discounts = parcel.readString() as String,
                expiryTime = parcel.readString() as String,
            )

            override fun newArray(size: Int) = arrayOfNulls<WelreRaParameter>(size)
        }
    }
}
