/*
 * Describes an add-to-cart dialog and carries it across Android Parcels: required button text plus
 * an optional title, subtitle, offer block, product-info block, bottom banner and progress view.
 * Each nested type writes its fields in a fixed order, and its CREATOR reads them back in that
 * same order. The outer writeToParcel stores title and subtitle with writeParcelable. For the
 * other four optional parts it writes an int flag, followed by that part's own fields when the
 * flag is 1, and createFromParcel reads the flag before deciding whether to call the matching
 * CREATOR. Reads must mirror writes exactly, so any new field has to go into both sides at the
 * same position.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class AddToCartDialogSpecV2(
    val cartButtonText: String,
    val title: WishTextViewSpec? = null,
    val subtitle: WishTextViewSpec? = null,
    val offerSpec: AddToCartOfferAppliedV2? = null,
    val productInfoSpec: AddToCartProductInfoSpec? = null,
    val bottomBannerView: IconedBannerSpec? = null,
    val titledProgressSpec: TitledProgressViewSpec? = null,
) : Parcelable {
    data class AddToCartOfferAppliedV2(
        val timerSpec: WishTimerTextViewSpec? = null,
        val title: WishTextViewSpec? = null,
        val body: WishTextViewSpec? = null,
    ) : Parcelable {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable stores a null value as a marker that readParcelable turns back into
            // null, so the three nullable specs need no separate presence flags.
            dest.writeParcelable(timerSpec, flags)
            dest.writeParcelable(title, flags)
            dest.writeParcelable(body, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AddToCartOfferAppliedV2> {
                override fun createFromParcel(source: Parcel): AddToCartOfferAppliedV2 {
                    // The positional arguments take the three reads in write order: timerSpec,
                    // then title, then body.
                    return AddToCartOfferAppliedV2(
                        source.readParcelable(AddToCartOfferAppliedV2::class.java.classLoader),
                        source.readParcelable(AddToCartOfferAppliedV2::class.java.classLoader),
                        source.readParcelable(AddToCartOfferAppliedV2::class.java.classLoader),
                    )
                }

                override fun newArray(size: Int): Array<AddToCartOfferAppliedV2?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    data class AddToCartProductInfoSpec(
        val imageUrl: String? = null,
        val textSpecs: List<WishTextViewSpec> = listOf(
        )
    ) : Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(imageUrl)
            // The count goes ahead of the entries so the reader knows how many readParcelable
            // calls to make; two specs are written as int 2 followed by two parcelables, and an
            // empty list as int 0 alone.
            dest.writeInt(textSpecs.size)
            textSpecs.forEach { dest.writeParcelable(it, flags) }
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<AddToCartProductInfoSpec> {
                @Suppress("UNCHECKED_CAST")
                override fun createFromParcel(parcel: Parcel): AddToCartProductInfoSpec {
                    val imageUrl = parcel.readString()
                    // Entries are kept as read, including nulls
                    return AddToCartProductInfoSpec(imageUrl, mutableListOf<WishTextViewSpec?>().apply {
                        // A count of 0 runs no iterations and yields an empty list.
                        repeat(parcel.readInt()) {
                            add(parcel.readParcelable(AddToCartProductInfoSpec::class.java.classLoader))
                        }
                    } as List<WishTextViewSpec>)
                }

                override fun newArray(size: Int): Array<AddToCartProductInfoSpec?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // cartButtonText is non-null, so it is written without a flag, and createFromParcel reads
        // it back with !!.
        dest.writeString(cartButtonText)
        dest.writeParcelable(title, flags)
        dest.writeParcelable(subtitle, flags)
        // The nested writeToParcel writes only the fields and no class name, so the reader must
        // call the right CREATOR itself; a missing offer and a present product info are written as
        // int 0, then int 1, then imageUrl, count and entries.
        if (offerSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // offerSpec is a val, so the null check smart-casts it here.
            offerSpec.writeToParcel(dest, flags)
        }
        if (productInfoSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            productInfoSpec.writeToParcel(dest, flags)
        }
        if (bottomBannerView == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            bottomBannerView.writeToParcel(dest, flags)
        }
        if (titledProgressSpec == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            titledProgressSpec.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AddToCartDialogSpecV2> {
            override fun createFromParcel(source: Parcel): AddToCartDialogSpecV2 {
                // Kotlin evaluates arguments in call-site order, so the positional reads and then
                // the flagged named reads consume the parcel in the same sequence writeToParcel
                // used.
                return AddToCartDialogSpecV2(
                    source.readString()!!,
                    source.readParcelable(AddToCartDialogSpecV2::class.java.classLoader),
                    source.readParcelable(AddToCartDialogSpecV2::class.java.classLoader),
                    offerSpec = if (source.readInt() == 0) {
                        null
                    } else {
                        // Called only when the flag is nonzero; it reads the offer's fields
                        // inline, right after the flag.
                        AddToCartOfferAppliedV2.CREATOR.createFromParcel(source)
                    },
                    productInfoSpec = if (source.readInt() == 0) {
                        null
                    } else {
                        AddToCartProductInfoSpec.CREATOR.createFromParcel(source)
                    },
                    bottomBannerView = if (source.readInt() == 0) {
                        null
                    } else {
                        IconedBannerSpec.CREATOR.createFromParcel(source)
                    },
                    titledProgressSpec = if (source.readInt() == 0) {
                        null
                    } else {
                        TitledProgressViewSpec.CREATOR.createFromParcel(source)
                    },
                )
            }

            // Gives back an all-null array of the requested size, as Parcelable.Creator expects.
            override fun newArray(size: Int): Array<AddToCartDialogSpecV2?> {
                return arrayOfNulls(size)
            }
        }
    }
}
