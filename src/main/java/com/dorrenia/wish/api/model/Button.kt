/*
 * Moves a button's view spec, deeplink and optional click event through an Android Parcel, and
 * CREATOR reads the fields back in the same order that writeToParcel wrote them.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class Button(
    val spec: WishButtonViewSpec,
    val deeplink: String,
    val clickEvent: Int? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(spec, flags)
        out.writeString(deeplink)
        // The let block writes the flag 1 before the outer call writes the value, so event 7 is
        // stored as 1 then 7, while null is stored as a single 0.
        out.writeInt(clickEvent?.let {
            out.writeInt(1)
            it
        } ?: 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<Button> {
            override fun createFromParcel(`in`: Parcel): Button {
                return Button(
                    spec = `in`.readParcelable<WishButtonViewSpec>(Button::class.java.classLoader)!!,
                    deeplink = `in`.readString()!!,
                    clickEvent = if (`in`.readInt() == 0) null else `in`.readInt(),
                )
            }

            override fun newArray(size: Int): Array<Button?> = arrayOfNulls(size)
        }
    }
}
