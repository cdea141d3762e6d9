/*
 * Holds eight nullable display strings (titles, field labels, hints and a success message) and
 * makes them Parcelable so they can be passed between Android components. writeToParcel writes the
 * fields in declaration order and CREATOR reads them back in that same order through the primary
 * constructor, so the two must stay in step.
 */
package app.identity

import android.os.Parcel
import android.os.Parcelable

data class ChangeUserIdentityFieldSpec(
    val pageTitle: String?,
    val headerTitle: String?,
    val headerSubtitle: String?,
    val fieldLabel: String?,
    val hintText: String?,
    val successMessage: String?,
    val fieldLabelSecoundry: String?,
    val hintTextSecoundry: String?
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ChangeUserIdentityFieldSpec> {
            // Values are read by position only: adding, removing or reordering a field here
            // without the same change in writeToParcel shifts every later string into the wrong
            // property.
            override fun createFromParcel(source: Parcel) = ChangeUserIdentityFieldSpec(
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString(),
                source.readString()
            )

            override fun newArray(size: Int): Array<ChangeUserIdentityFieldSpec?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(pageTitle)
        dest.writeString(headerTitle)
        dest.writeString(headerSubtitle)
        dest.writeString(fieldLabel)
        dest.writeString(hintText)
        dest.writeString(successMessage)
        dest.writeString(fieldLabelSecoundry)
        dest.writeString(hintTextSecoundry)
    }
}
