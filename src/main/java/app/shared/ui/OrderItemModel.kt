/*
 * Makes one order line Parcelable by hand, writing name, productId, price, category and
 * shippingPrice in that fixed order, which createFromParcel reads back in the same order.
 * OrderCompleteModel writes and reads these items inline, so changing this layout also changes its
 * parcel format.
 */
package app.shared.ui

import android.os.Parcel
import android.os.Parcelable

data class OrderItemModel(
    @JvmField val name: String? = null,
    @JvmField val productId: String? = null,
    @JvmField val price: Double? = null,
    @JvmField val category: String? = null,
    @JvmField val shippingPrice: Double? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(name)
        writeString(productId)
        // Each Double is preceded by a 0/1 presence flag because writeDouble takes a non-null
        // value, while strings are written directly.
        if (price == null) writeInt(0) else {
            writeInt(1)
            writeDouble(price)
        }
        writeString(category)
        if (shippingPrice == null) writeInt(0) else {
            writeInt(1)
            writeDouble(shippingPrice)
        }
    }

    override fun describeContents() = 0

    class OrderItemModelCreator : Parcelable.Creator<OrderItemModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // Argument order must match writeToParcel exactly, because a mismatch would shift
            // every later read.
            OrderItemModel(
                readString(),
                readString(),
                if (readInt() == 0) null else parcel.readDouble(),
                readString(),
                if (readInt() == 0) null else parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<OrderItemModel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderItemModel> = OrderItemModelCreator()
    }
}
