/*
 * Carries a product id, variation id and index across Android Parcels by writing the three fields
 * in order and reading them back in that same order through the Creator that CREATOR exposes.
 */
package com.dorrenia.wish.api.model

import kotlin.Pair
import android.os.Parcel
import android.os.Parcelable

data class GroupingItem(
	val productId: String,
	val variationId: String,
	val index: Int
) : Parcelable {
	/**
	 * Derived from the two ids and never written to the Parcel, so the constructor rebuilds it
	 * after each read.
	 */
	val extraInfo: Pair<String, String> = Pair(productId, variationId)

	override fun describeContents() = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(productId)
		dest.writeString(variationId)
		dest.writeInt(index)
	}

	class Creator : Parcelable.Creator<GroupingItem> {
		override fun createFromParcel(parcel: Parcel): GroupingItem {
			// The read order must match writeToParcel, or the two strings and the int would land
			// in the wrong fields.
			return GroupingItem(parcel.readString()!!, parcel.readString()!!, parcel.readInt())
		}

		override fun newArray(size: Int): Array<out GroupingItem?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		@field:JvmField
		val CREATOR: Parcelable.Creator<GroupingItem> = Creator()
	}
}
