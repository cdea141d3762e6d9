/*
 * Describes a cart action banner with text specs, an optional image, a deep link and optional
 * buttons, and copies it to and from an Android Parcel. writeToParcel and createFromParcel must
 * agree field by field. The type travels as its enum name, each nullable value is preceded by a
 * 0/1 presence flag, and each list by its size. A change on one side needs the same change at the
 * same position on the other.
 */
package com.dorrenia.wish.api.model

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.view.View

data class CartActionBannerSpec(
    override val type: CartBannerType,
    override val impressionEvent: Int?,
    val textSpecs: List<WishTextViewSpec>,
    val imageUrl: String?,
    val deeplink: String,
    val buttons: List<Button>?,
) : CartBannerSpec {
    override fun render(context: Context): View {
        return View(context)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.type.name)
        val impression = this.impressionEvent
        // A null impression writes only the flag 0, while a value of 5 writes 1 then 5, so the
        // reader consumes one or two ints.
        if (impression == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(impression)
        }
        // The size comes first so the reader knows how many parcelables follow; writeParcelable
        // also records each entry's class for readParcelable.
        dest.writeInt(this.textSpecs.size)
        this.textSpecs.forEach { spec ->
            dest.writeParcelable(spec, flags)
        }
        dest.writeString(this.imageUrl)
        dest.writeString(this.deeplink)
        val buttons = this.buttons
        // Null buttons and an empty list differ in the parcel: null is the single int 0, while an
        // empty list is 1 followed by a count of 0.
        if (buttons == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(buttons.size)
            buttons.forEach { button ->
                button.writeToParcel(dest, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartActionBannerSpec> =
            object : Parcelable.Creator<CartActionBannerSpec> {
                override fun createFromParcel(parcel: Parcel): CartActionBannerSpec {
                    // valueOf throws for an unknown name, and the !! throws if a null string was
                    // read.
                    val type = CartBannerType.valueOf(parcel.readString()!!)
                    val impression = if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt()
                    }
                    val textSpecsCount = parcel.readInt()
                    val textSpecs = ArrayList<WishTextViewSpec>(textSpecsCount).apply {
                        for (i in 0 until textSpecsCount) {
                            add(parcel.readParcelable(CartActionBannerSpec::class.java.classLoader)!!)
                        }
                    }
                    val imageUrl = parcel.readString()
                    val deeplink = parcel.readString()!!
                    val hasButtons = parcel.readInt() != 0
                    var buttons: ArrayList<Button>? = null
                    if (hasButtons) {
                        val buttonCount = parcel.readInt()
                        buttons = ArrayList<Button>(buttonCount).apply {
                            for (i in 0 until buttonCount) {
                                // Buttons were written without a class header, so they are read
                                // back directly through Button.CREATOR rather than through
                                // readParcelable.
                                add(Button.CREATOR.createFromParcel(parcel))
                            }
                        }
                    }
                    return CartActionBannerSpec(
                        type = type,
                        impressionEvent = impression,
                        textSpecs = textSpecs,
                        imageUrl = imageUrl,
                        deeplink = deeplink,
                        buttons = buttons
                    )
                }

                override fun newArray(size: Int): Array<CartActionBannerSpec?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
