/*
 * Holds layout constraints for a template: an alignment, the heights and widths of a text section
 * and a call-to-action section, and an optional container dimension spec. These constraints are
 * carried across Android Parcels. writeToParcel and createFromParcel must agree on field order.
 * The order is the alignment's enum name, then four doubles, then a 0/1 presence flag followed by
 * the nested spec when it is present.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum

data class TemplateV1UIConstraint(
    val alignDirection: ContentAlignment = ContentAlignment.MIDDLE_LEFT,
    val textSectionHeight: Double,
    val textSectionWidth: Double,
    val ctaSectionHeight: Double,
    val ctaSectionWidth: Double,
    val containerDimensionSpec: WishDimensionSpec?
) : Parcelable {
    enum class ContentAlignment(override val value: kotlin.Int) : ValuedEnum.ValueEnum {
        TOP_LEFT(1),
        TOP_MIDDLE(2),
        TOP_RIGHT(3),
        MIDDLE_LEFT(4),
        MIDDLE_MIDDLE(5),
        MIDDLE_RIGHT(6),
        BOTTOM_LEFT(7),
        BOTTOM_MIDDLE(8),
        BOTTOM_RIGHT(9);
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant's name is stored rather than its value, and createFromParcel maps it back
        // with valueOf, which throws on a name with no matching constant.
        dest.writeString(alignDirection.name)
        dest.writeDouble(textSectionHeight)
        dest.writeDouble(textSectionWidth)
        dest.writeDouble(ctaSectionHeight)
        dest.writeDouble(ctaSectionWidth)
        // A null spec writes only 0, while a present spec writes 1 followed by its own fields, so
        // the reader knows whether nested data follows.
        containerDimensionSpec?.let {
            dest.writeInt(1)
            containerDimensionSpec.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<TemplateV1UIConstraint> {
        override fun createFromParcel(parcel: Parcel): TemplateV1UIConstraint {
            return TemplateV1UIConstraint(
                alignDirection = ContentAlignment.valueOf(parcel.readString()!!),
                textSectionHeight = parcel.readDouble(),
                textSectionWidth = parcel.readDouble(),
                ctaSectionHeight = parcel.readDouble(),
                ctaSectionWidth = parcel.readDouble(),
                containerDimensionSpec = parcel.run {
                    // Any nonzero flag counts as present, matching the 1 written by writeToParcel.
                    when(readInt()){
                        0 -> null
                        else -> WishDimensionSpec.CREATOR.createFromParcel(parcel)
                    }
                }
            )
        }

        override fun newArray(size: Int): Array<TemplateV1UIConstraint?> {
            return arrayOfNulls(size)
        }
    }
}
