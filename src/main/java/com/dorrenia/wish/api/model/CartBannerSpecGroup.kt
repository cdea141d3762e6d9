/*
 * Wraps a list of cart banners built from JSON or restored from a Parcel. In the parcel a leading
 * count is followed by each banner written with writeParcelable. The banners are read back with
 * readParcelable using this class's loader.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.device.JsonArrays
import org.json.JSONObject

class CartBannerSpecGroup(val specs: List<CartBannerSpec>) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.specs.size)
        this.specs.forEach { spec ->
            dest.writeParcelable(spec, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartBannerSpecGroup> =
            object : Parcelable.Creator<CartBannerSpecGroup> {
                override fun createFromParcel(parcel: Parcel): CartBannerSpecGroup {
                    val count = parcel.readInt()
                    val specs = ArrayList<CartBannerSpec>(count).apply {
                        for (i in 0 until count) {
                            // The !! makes a null entry throw here, before filterNotNull runs.
                            this.add(parcel.readParcelable(CartBannerSpecGroup::class.java.classLoader)!!)
                        }
                    }
                    return CartBannerSpecGroup(specs.filterNotNull())
                }

                override fun newArray(size: Int): Array<CartBannerSpecGroup?> {
                    return arrayOfNulls(size)
                }
            }

        fun parseJson(jsonObject: JSONObject): CartBannerSpecGroup {
            // Entries whose type has no parser come back as null from parseCartBannerSpec, and
            // filterNotNull drops them, so the group holds only recognised banners.
            val specs = JsonArrays.parseArray(jsonObject, "specs") {
                CartBannerSpec.parseCartBannerSpec(it)
            }
            return CartBannerSpecGroup(specs.filterNotNull())
        }
    }
}
