/*
 * A parcelable store pickup location with its name, hours, distance, address, coordinates and
 * selection flags. writeToParcel and CREATOR must handle the same fields in the same order,
 * because a Parcel is read back by position. The address is itself parcelled, and the nullable
 * selected flag uses a presence marker. Changing, adding or reordering a field means changing both
 * sides together.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class WishBluePickupLocation(
    val storeId: String,
    val storeName: String,
    val storeDescription: String?,
    val storeOwnerName: String?,
    val storeHoursSummary: String?,
    val storeHoursRegularDays: String?,
    val storeHoursRegularTimes: String?,
    val storeHoursSpecialDays: String?,
    val storeHoursSpecialTimes: String?,
    val storeImageUrl: String,
    val storeDistance: String?,
    val address: WishShippingInfo,
    val inventory: String?,
    val latitude: Double,
    val longitude: Double,
    val selected: Boolean?,
    val isCurbsidePickupActive: Boolean = false,
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Nullable strings go through writeString as they are. Only storeId, storeName and
     * storeImageUrl must be non-null, matching the assertions on the read side.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(storeId)
            writeString(storeName)
            writeString(storeDescription)
            writeString(storeOwnerName)
            writeString(storeHoursSummary)
            writeString(storeHoursRegularDays)
            writeString(storeHoursRegularTimes)
            writeString(storeHoursSpecialDays)
            writeString(storeHoursSpecialTimes)
            writeString(storeImageUrl)
            writeString(storeDistance)
            // The nested address is read back with this class's class loader.
            writeParcelable(address, flags)
            writeString(inventory)
            writeDouble(latitude)
            writeDouble(longitude)
            // A nullable Boolean takes one or two ints: null writes 0, true writes 1 then 1, false
            // writes 1 then 0.
            selected?.let {
                writeInt(1)
                writeInt(if (it) 1 else 0)
            } ?: writeInt(0)
            // Written as 1 or 0 and decoded as any non-zero value meaning true.
            writeInt(if (isCurbsidePickupActive) 1 else 0)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishBluePickupLocation> =
            object : Parcelable.Creator<WishBluePickupLocation> {
                // Each read must line up with the write at the same position, or every later field
                // shifts.
                override fun createFromParcel(parcel: Parcel): WishBluePickupLocation {
                    return WishBluePickupLocation(
                        storeId = parcel.readString()!!,
                        storeName = parcel.readString()!!,
                        storeDescription = parcel.readString(),
                        storeOwnerName = parcel.readString(),
                        storeHoursSummary = parcel.readString(),
                        storeHoursRegularDays = parcel.readString(),
                        storeHoursRegularTimes = parcel.readString(),
                        storeHoursSpecialDays = parcel.readString(),
                        storeHoursSpecialTimes = parcel.readString(),
                        storeImageUrl = parcel.readString()!!,
                        storeDistance = parcel.readString(),
                        address = parcel.readParcelable(WishBluePickupLocation::class.java.classLoader)!!,
                        inventory = parcel.readString(),
                        latitude = parcel.readDouble(),
                        longitude = parcel.readDouble(),
                        selected = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                        isCurbsidePickupActive = parcel.readInt() != 0
                    )
                }

                override fun newArray(size: Int): Array<WishBluePickupLocation?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
