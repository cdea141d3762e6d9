/*
 * Holds the display specs for a shared verification page (three icon images, a title, an optional
 * subtitle and button, and an error banner) plus two optional event ids, and packs them into a
 * Parcel. writeToParcel and CREATOR.createFromParcel must handle the fields in the same order and
 * the same encoding. The images and the banner are written inline through their own creators. The
 * text and button specs go through writeParcelable. Each nullable int is a presence flag followed
 * by its value.
 */
package com.dorrenia.wish.api_models.buoi.userverification

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.IconedBannerSpec
import com.dorrenia.wish.api.model.WishButtonViewSpec
import com.dorrenia.wish.api.model.WishImageSpec
import com.dorrenia.wish.api.model.WishTextViewSpec

data class CommonPageSpec(
        val successIconImageSpec: WishImageSpec,
        val emptyIconImageSpec: WishImageSpec,
        val errorIconImageSpec: WishImageSpec,
        val titleSpec: WishTextViewSpec,
        val subtitleSpec: WishTextViewSpec?,
        val buttonTextSpec: WishButtonViewSpec?,
        val errorMessageTextSpec: IconedBannerSpec,
        val buttonClickEventId: Int?,
        val pageImpressionEventId: Int?,
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CommonPageSpec> {
            // Reads the fields in the order writeToParcel writes them. The title is non-nullable
            // and read with !!, so a parcel holding null there throws a NullPointerException.
            override fun createFromParcel(parcel: Parcel) = CommonPageSpec(
                    WishImageSpec.CREATOR.createFromParcel(parcel),
                    WishImageSpec.CREATOR.createFromParcel(parcel),
                    WishImageSpec.CREATOR.createFromParcel(parcel),
                    parcel.readParcelable(CommonPageSpec::class.java.classLoader)!!,
                    parcel.readParcelable(CommonPageSpec::class.java.classLoader),
                    parcel.readParcelable(CommonPageSpec::class.java.classLoader),
                    IconedBannerSpec.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
            )

            override fun newArray(size: Int) = arrayOfNulls<CommonPageSpec>(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        successIconImageSpec.writeToParcel(dest, flags)
        emptyIconImageSpec.writeToParcel(dest, flags)
        errorIconImageSpec.writeToParcel(dest, flags)
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        dest.writeParcelable(buttonTextSpec, flags)
        errorMessageTextSpec.writeToParcel(dest, flags)
        // Nullable ints are written as a presence flag followed by the value
        if (buttonClickEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(buttonClickEventId)
        }
        if (pageImpressionEventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(pageImpressionEventId)
        }
    }
}

/**
 * Passes this spec unchanged as the single argument of UpdateEmailPageSpec.
 */
fun CommonPageSpec.toUpdateEmailSpec() = UpdateEmailPageSpec(this)
