/*
 * Describes a cart promo banner made of text specs, an optional image with optional height and
 * width, and an optional button. It renders itself as a CartPromoBannerView and travels through an
 * Android Parcel. writeToParcel and createFromParcel must keep exactly the same field order and
 * the same presence flags, because the parcel holds no field names.
 */
package com.dorrenia.wish.api.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View
import com.dorrenia.wish.activity.cart.items.CartPromoBannerView

data class CartPromoBannerSpec(
    override val type: CartBannerType,
    override val impressionEvent: Int?,
    val textSpecs: List<WishTextViewSpec>,
    val imageUrl: String?,
    val imageHeight: Int?,
    val imageWidth: Int?,
    val button: Button?,
) : CartBannerSpec, Parcelable {
    /**
     * Builds a new CartPromoBannerView on every call and sets this spec on it before returning it.
     */
    override fun render(context: Context): View {
        val view = CartPromoBannerView(context)
        view.spec = this
        return view
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type.name)
        // Each nullable number is written as a flag, 1 for present or 0 for absent, with the value
        // following only when present. For example, an impressionEvent of 5 writes 1 then 5, while
        // null writes just 0.
        parcel.writeInt(if (impressionEvent == null) 0 else 1)
        impressionEvent?.let {
            parcel.writeInt(it)
        }
        // The count comes first so that createFromParcel knows how many parcelables to read back.
        parcel.writeInt(textSpecs.size)
        textSpecs.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeString(imageUrl)
        parcel.writeInt(if (imageHeight == null) 0 else 1)
        imageHeight?.let {
            parcel.writeInt(it)
        }
        parcel.writeInt(if (imageWidth == null) 0 else 1)
        imageWidth?.let {
            parcel.writeInt(it)
        }
        parcel.writeInt(if (button == null) 0 else 1)
        // The button's own fields follow its flag inline, so Button.CREATOR must read them from
        // this same position.
        button?.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<CartPromoBannerSpec> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): CartPromoBannerSpec {
            // The type travels as its enum name, and a name unknown to CartBannerType makes
            // valueOf throw.
            val type = CartBannerType.valueOf(parcel.readString()!!)
            val impressionEvent = if (parcel.readInt() == 0) null else parcel.readInt()
            val textSpecCount = parcel.readInt()
            // The elements are read in the order they were written, using this class's loader.
            val textSpecs = ArrayList<WishTextViewSpec?>(textSpecCount).apply {
                repeat(textSpecCount) {
                    add(parcel.readParcelable(CartPromoBannerSpec::class.java.classLoader))
                }
            }
            val imageUrl = parcel.readString()
            val imageHeight = if (parcel.readInt() == 0) null else parcel.readInt()
            val imageWidth = if (parcel.readInt() == 0) null else parcel.readInt()
            val button =
                if (parcel.readInt() != 0) Button.CREATOR.createFromParcel(parcel) else null

            return CartPromoBannerSpec(
                type,
                impressionEvent,
                textSpecs as List<WishTextViewSpec>,
                imageUrl,
                imageHeight,
                imageWidth,
                button
            )
        }

        override fun newArray(size: Int): Array<out CartPromoBannerSpec?> {
            return arrayOfNulls(size)
        }
    }
}
