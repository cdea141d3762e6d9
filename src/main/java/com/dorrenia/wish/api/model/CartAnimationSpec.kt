/*
 * Holds the timing, color and movement values for a cart animation and copies them through an
 * Android Parcel. The write order in writeToParcel is the read order in createFromParcel. Each
 * long and int must be read with the same type at the same position, or every later field shifts.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable

data class CartAnimationSpec(
    val colorTransitionDuration: Long,
    val colorTransitionDelay: Long,
    val targetColor: String,
    val colorTransitionImpressionEvent: Int,
    var productIconXDelta: Int?,
    val productIconYDelta: Int,
    val productIconYTarget: Int,
    val productIconShrinkTo: Int,
    val productIconDownDuration: Long,
    val productIconAcrossDuration: Long,
    val productIconDownAccelerate: Int,
    val productIconAcrossDecelerate: Int,
    val productIconFadeInDuration: Long,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.colorTransitionDuration)
        dest.writeLong(this.colorTransitionDelay)
        dest.writeString(this.targetColor)
        dest.writeInt(this.colorTransitionImpressionEvent)
        // Only productIconXDelta is nullable, so it alone gets a presence flag: null writes 0, and
        // a value of 12 writes 1 then 12.
        val xDelta = this.productIconXDelta
        if (xDelta == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(xDelta)
        }
        dest.writeInt(this.productIconYDelta)
        dest.writeInt(this.productIconYTarget)
        dest.writeInt(this.productIconShrinkTo)
        dest.writeLong(this.productIconDownDuration)
        dest.writeLong(this.productIconAcrossDuration)
        dest.writeInt(this.productIconDownAccelerate)
        dest.writeInt(this.productIconAcrossDecelerate)
        dest.writeLong(this.productIconFadeInDuration)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CartAnimationSpec> =
            object : Parcelable.Creator<CartAnimationSpec> {
                override fun createFromParcel(parcel: Parcel): CartAnimationSpec {
                    // Named arguments are evaluated in the order they appear here, which makes the
                    // inline reads consume the parcel in the written sequence; reordering these
                    // lines changes the decoding even though the names still match.
                    return CartAnimationSpec(
                        colorTransitionDuration = parcel.readLong(),
                        colorTransitionDelay = parcel.readLong(),
                        targetColor = parcel.readString()!!,
                        colorTransitionImpressionEvent = parcel.readInt(),
                        productIconXDelta = if (parcel.readInt() == 0) null else parcel.readInt(),
                        productIconYDelta = parcel.readInt(),
                        productIconYTarget = parcel.readInt(),
                        productIconShrinkTo = parcel.readInt(),
                        productIconDownDuration = parcel.readLong(),
                        productIconAcrossDuration = parcel.readLong(),
                        productIconDownAccelerate = parcel.readInt(),
                        productIconAcrossDecelerate = parcel.readInt(),
                        productIconFadeInDuration = parcel.readLong()
                    )
                }

                override fun newArray(size: Int): Array<CartAnimationSpec?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
