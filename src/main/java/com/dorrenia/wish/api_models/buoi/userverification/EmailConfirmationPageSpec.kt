package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishImageSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

/**
 * The page shown once an email link or code has been checked: an optional image, a title, a
 * subtitle and the button that continues.
 */
data class EmailConfirmationPageSpec(
    val imageSpec: WishImageSpec?,
    val titleSpec: WishTextViewSpec,
    val subtitleSpec: WishTextViewSpec,
    val buttonSpec: WishButtonViewSpec?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EmailConfirmationPageSpec> {
            override fun createFromParcel(parcel: Parcel) = EmailConfirmationPageSpec(
                if (parcel.readInt() == 0) null else WishImageSpec.CREATOR.createFromParcel(parcel),
                parcel.readParcelable(EmailConfirmationPageSpec::class.java.classLoader)!!,
                parcel.readParcelable(EmailConfirmationPageSpec::class.java.classLoader)!!,
                parcel.readParcelable(EmailConfirmationPageSpec::class.java.classLoader),
            )

            override fun newArray(size: Int) = arrayOfNulls<EmailConfirmationPageSpec>(size)
        }
    }

    override fun describeContents() = 0

    /** Field order must match createFromParcel; the image is inlined behind a 0/1 flag. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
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
