/*
 * Describes a notice banner on the cart screen and moves it through a Parcel. It also implements
 * CartBannerSpec, whose render here returns an empty View built from the context. writeToParcel
 * lays fields out as type name, optional impression event, counted text spec list, image URL,
 * cancel flag, guider and deeplink, and createFromParcel must read them back in exactly that
 * order.
 */
package com.dorrenia.wish.api.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View

data class CartNoticeBannerSpec(
        override val type: CartBannerType,
        override val impressionEvent: Int?,
        val textSpecs: List<WishTextViewSpec>,
        val imageUrl: String?,
        val cancelable: Boolean,
        val seenGuider: String?,
        val deeplink: String,
) : Parcelable, CartBannerSpec {
        override fun describeContents(): Int = 0

        override fun render(context: Context): View {
                return View(context)
        }

        override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
                // The type travels as its enum name and is resolved with valueOf on read, so a
                // name that matches no constant throws.
                writeString(type.name)
                // For impressionEvent = 42 the parcel gets 1 then 42; for null it gets only 0, and
                // the reader skips the value read.
                writeInt(impressionEvent?.let {
                        1
                } ?: 0)
                if (impressionEvent != null) {
                        writeInt(impressionEvent)
                }
                // The count goes first so the reader can presize its ArrayList and knows how many
                // parcelables to read; an empty list writes just 0.
                writeInt(textSpecs.size)
                textSpecs.forEach { spec ->
                        writeParcelable(spec, flags)
                }
                writeString(imageUrl)
                // The boolean goes out as 1 or 0, and any nonzero int reads back as true.
                writeInt(if (cancelable) 1 else 0)
                writeString(seenGuider)
                writeString(deeplink)
        }

        companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<CartNoticeBannerSpec> = object : Parcelable.Creator<CartNoticeBannerSpec> {
                        override fun createFromParcel(parcel: Parcel): CartNoticeBannerSpec = CartNoticeBannerSpec(
                                type = CartBannerType.valueOf(parcel.readString()!!),
                                impressionEvent = when (parcel.readInt()) {
                                        0 -> null
                                        else -> parcel.readInt()
                                },
                                textSpecs = parcel.readInt().let { size ->
                                        ArrayList<WishTextViewSpec>(size).also { specs ->
                                                repeat(size) {
                                                        specs.add((parcel.readParcelable<WishTextViewSpec>(CartNoticeBannerSpec::class.java.classLoader))!!)
                                                }
                                        }
                                },
                                imageUrl = parcel.readString(),
                                cancelable = parcel.readInt() != 0,
                                seenGuider = parcel.readString(),
                                deeplink = parcel.readString()!!
                        )

                        override fun newArray(size: Int): Array<CartNoticeBannerSpec?> = arrayOfNulls(size)
                }
        }
}
