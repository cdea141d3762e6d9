/*
 * Describes a linear or radial gradient by its color strings, angle and corner radius, and makes
 * it Parcelable by hand. writeToParcel and Creator.createFromParcel must handle the same four
 * values in the same order: type, colors, angle, radius.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum

data class WishGradientSpec(
        val gradientType: Type = Type.LINEAR,
        val colors: List<String>,
        val angle: Int = 0,
        val radius: Int = 0
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The type travels as its constant name, and createFromParcel reads it back with
        // Type.valueOf, which throws if no constant has that name.
        dest.writeString(gradientType.name)
        dest.writeStringList(colors)
        dest.writeInt(angle)
        dest.writeInt(radius)
    }

    /**
     * asLegacyWishGradientSpec matches incoming gradientType numbers against these Int values.
     */
    enum class Type(override val value: Int) : ValuedEnum.ValueEnum {
        LINEAR(1),
        RADIAL(2),
    }

    class Creator : Parcelable.Creator<WishGradientSpec> {
        override fun createFromParcel(parcel: Parcel): WishGradientSpec {
            return WishGradientSpec(
                    gradientType = Type.valueOf(parcel.readString()!!),
                    colors = parcel.createStringArrayList()!!,
                    angle = parcel.readInt(),
                    radius = parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<WishGradientSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WishGradientSpec> = Creator()
    }
}
