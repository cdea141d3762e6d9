/*
 * Makes an order summary of cart id, item list and subtotal Parcelable by hand, so writeToParcel
 * and the nested creator must handle the fields in the same order. Nullable list and subtotal
 * fields are preceded by an int flag, 0 for null and 1 for present. Each item is written and read
 * through OrderItemModel's own parcel format.
 */
package app.shared.ui

import android.os.Parcel
import android.os.Parcelable

data class OrderCompleteModel(
    @JvmField val cartId: String? = null,
    @JvmField val items: List<OrderItemModel>? = listOf(),
    @JvmField val subTotal: Double? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeString(cartId)
        // The layout is flag, count, then each item: two items write 1, 2, item, item, while a
        // null list writes only 0.
        if (items == null) writeInt(0) else {
            writeInt(1)
            writeInt(items.size)
            items.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        // The subtotal is written last, so the creator must read it last.
        subTotal?.let {
            writeInt(1)
            writeDouble(it)
        } ?: writeInt(0)
    }

    override fun describeContents() = 0

    class OrderCompleteModelCreator : Parcelable.Creator<OrderCompleteModel> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            OrderCompleteModel(
                readString(),
                if (readInt() == 0) null else {
                    val size = readInt()
                    val items = arrayListOf<OrderItemModel>()

                    repeat(size) {
                        items.add(OrderItemModel.CREATOR.createFromParcel(parcel))
                    }
                    items
                },
                if (parcel.readInt() == 0) null else {
                    parcel.readDouble()
                }
            )
        }

        override fun newArray(size: Int): Array<OrderCompleteModel?> = arrayOfNulls(size)
    }


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderCompleteModel> = OrderCompleteModelCreator()
    }
}
