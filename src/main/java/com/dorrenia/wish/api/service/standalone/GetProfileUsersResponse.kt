/*
 * Holds one page of profile users (the offset, a no-more flag and the users) and writes it to and
 * reads it from a Parcel by hand.
 */
package com.dorrenia.wish.api.service.standalone

import android.os.Parcel
import android.os.Parcelable
import com.dorrenia.wish.api.model.WishUser

data class GetProfileUsersResponse(
    val offset: Int,
    val noMore: Boolean,
    val items: List<WishUser> = emptyList(),
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in this order: offset, noMore as 1 or 0, item count, then each user.
     * createFromParcel must read them in exactly the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(offset)
        dest.writeInt(if (noMore) 1 else 0)
        dest.writeInt(items.size)
        items.forEach { user ->
            dest.writeParcelable(user, flags)
        }
    }

    class UsersResponseCreator : Parcelable.Creator<GetProfileUsersResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): GetProfileUsersResponse {
            val offset = parcel.readInt()
            // Any nonzero int reads as true, so noMore = true is written as 1 and read back as
            // true, and 0 reads back as false.
            val noMore = parcel.readInt() != 0
            val itemsSize = parcel.readInt()
            // The count read just before this sizes the list and bounds the loop. A count of 0
            // gives an empty list.
            val items = ArrayList<WishUser?>(itemsSize)
            for (i in 0 until itemsSize) {
                items.add(parcel.readParcelable(GetProfileUsersResponse::class.java.classLoader))
            }
            return GetProfileUsersResponse(offset, noMore, items as List<WishUser>)
        }

        override fun newArray(size: Int): Array<GetProfileUsersResponse?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<GetProfileUsersResponse> = UsersResponseCreator()
    }
}
