/*
 * Holds profile page settings, namely two optional bottom sheets, a redesign switch and optional
 * wishlist preview tiles, and parcels them by hand. Each nullable field is preceded by a 0/1
 * presence flag. createFromParcel reads the values positionally in the same order that
 * writeToParcel writes them, so the two methods must change together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.actionspec.BottomSheetSpec
import kotlinx.parcelize.parcelableCreator

data class ProfilePageSpec(
    val moreActionsSpec: BottomSheetSpec?,
    val wishCreatorBottomSheet: BottomSheetSpec?,
    val shouldUseWishlistRedesign: Boolean = false,
    val wishlistPreviewTileSpecs: WishlistPreviewTileSpecs?,
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<ProfilePageSpec> {
        override fun createFromParcel(parcel: Parcel): ProfilePageSpec {
            return ProfilePageSpec(
                if (parcel.readInt() == 0) {
                    null
                } else {
                    BottomSheetSpec.CREATOR.createFromParcel(parcel)
                },
                if (parcel.readInt() == 0) {
                    null
                } else {
                    BottomSheetSpec.CREATOR.createFromParcel(parcel)
                },
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) {
                    null
                } else {
                    // kotlinx.parcelize's parcelableCreator supplies the Parcelable.Creator for
                    // WishlistPreviewTileSpecs, which then reads that object's fields that follow
                    // the flag.
                    parcelableCreator<WishlistPreviewTileSpecs>().createFromParcel(parcel)
                },
            )
        }

        override fun newArray(size: Int): Array<ProfilePageSpec?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A spec with all nulls and a false switch writes just the four ints 0, 0, 0, 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (moreActionsSpec == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            moreActionsSpec.writeToParcel(parcel, flags)
        }
        if (wishCreatorBottomSheet == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wishCreatorBottomSheet.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (shouldUseWishlistRedesign) 1 else 0)
        if (wishlistPreviewTileSpecs == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            wishlistPreviewTileSpecs.writeToParcel(parcel, flags)
        }
    }
}
