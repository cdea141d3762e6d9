/*
 * A Parcelable pair of gender and age range, with defaults "neutral" and -1. writeToParcel writes
 * the gender string and then the int, and SignupInfoCreator must read them back in that same
 * order.
 */
package signup

import android.os.Parcel
import android.os.Parcelable

data class SignupInfo @JvmOverloads constructor(
    val gender: String = "neutral",
    val ageRange: Int = -1
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(gender)
        dest.writeInt(ageRange)
    }

    override fun toString(): String {
        return "SignupInfoFields(gender=$gender, ageRange=$ageRange)"
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SignupInfo> = SignupInfoCreator()
    }

    internal class SignupInfoCreator : Parcelable.Creator<SignupInfo> {
        override fun createFromParcel(`in`: Parcel): SignupInfo {
            // Reads in write order: gender first, then ageRange.
            return SignupInfo(`in`.readString()!!, `in`.readInt())
        }

        override fun newArray(size: Int): Array<SignupInfo?> {
            return arrayOfNulls(size)
        }
    }
}
