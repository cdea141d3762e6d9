/*
 * Carries a share subject and message between Android components as a Parcelable. The two strings
 * are read back by position, so writeToParcel and createFromParcel must keep the same order,
 * subject first.
 */
package savedcollection

import android.os.Parcel
import android.os.Parcelable

data class ShareCollectionSpec(
    val shareSubject: String,
    val shareMessage: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(shareSubject)
        dest.writeString(shareMessage)
    }

    companion object CREATOR : Parcelable.Creator<ShareCollectionSpec> {
        override fun createFromParcel(parcel: Parcel): ShareCollectionSpec {
            // Reads the strings in write order; the `!!` throws if either read returns null.
            return ShareCollectionSpec(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ShareCollectionSpec?> {
            return arrayOfNulls(size)
        }
    }
}
