/*
 * Carries the common page spec and an optional secondary button for the update-email page. Both
 * are flattened into a Parcel in a fixed order that createFromParcel reads back in the same order.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec

data class UpdateEmailPageSpec(
    val commonPageSpec: CommonPageSpec,
    val secondaryButtonSpec: WishButtonViewSpec? = null,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        commonPageSpec.writeToParcel(parcel, flags)
        // writeParcelable records a null entry when secondaryButtonSpec is null, and
        // readParcelable returns null for it, so no separate presence marker is needed.
        writeParcelable(secondaryButtonSpec, flags)
    }

    companion object CREATOR : Parcelable.Creator<UpdateEmailPageSpec> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            UpdateEmailPageSpec(
                commonPageSpec = CommonPageSpec.CREATOR.createFromParcel(parcel),
                secondaryButtonSpec = readParcelable(UpdateEmailPageSpec::class.java.classLoader)
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<UpdateEmailPageSpec>(size)
    }
}
