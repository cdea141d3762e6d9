/*
 * Describes a page with an optional image, a required title, and an optional subtitle and button,
 * packed into a Parcel. The image is written inline behind a presence flag. The three view specs
 * use writeParcelable, which records the class so that readParcelable can restore the object, or
 * null.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishImageSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class DontHaveAccessToEmailPageSpec(
    val imageSpec: WishImageSpec?,
    val titleSpec: WishTextViewSpec,
    val subtitleSpec: WishTextViewSpec?,
    val buttonSpec: WishButtonViewSpec?
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<DontHaveAccessToEmailPageSpec> {
            override fun createFromParcel(parcel: Parcel) = DontHaveAccessToEmailPageSpec(
                    if (parcel.readInt() == 0) null else WishImageSpec.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(DontHaveAccessToEmailPageSpec::class.java.classLoader)!!,
                    parcel.readParcelable(DontHaveAccessToEmailPageSpec::class.java.classLoader),
                    parcel.readParcelable(DontHaveAccessToEmailPageSpec::class.java.classLoader)
            )

            override fun newArray(size: Int) = arrayOfNulls<DontHaveAccessToEmailPageSpec>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Optional image is written as a presence flag followed by its contents
        if (imageSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            imageSpec.writeToParcel(dest, flags)
        }
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        dest.writeParcelable(buttonSpec, flags)
    }
}
