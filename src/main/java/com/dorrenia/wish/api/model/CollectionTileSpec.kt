/*
 * Holds the data for one collection tile (image, text specs, template, feed tag, deeplink, urgency
 * banner, timer) and flattens it into a Parcel. writeToParcel writes the fields in a fixed order,
 * and the nested Creator reads them back in that same order, so adding or moving a field means
 * changing both. The companion CREATOR field exposes that Creator under the name the Android
 * framework looks up.
 */
package com.dorrenia.wish.api.model

import android.os.Parcel
import android.os.Parcelable
import app.address.ValuedEnum

data class CollectionTileSpec(
    val imageUrl: String?,
    val titleSpec: WishTextViewSpec?,
    val subtitleSpec: WishTextViewSpec?,
    val templateType: TemplateType?,
    val feedTag: String?,
    val deeplink: String,
    val tileUrgencyBannerSpec: WishTextViewSpec?,
    val timerSpec: WishTimerTextViewSpec?
) : Parcelable {

    enum class TemplateType(override val value: Int) : ValuedEnum.ValueEnum {
        BASIC_TILE_V1(1),

        BASIC_TILE_V2(2)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imageUrl)
        dest.writeParcelable(titleSpec, flags)
        dest.writeParcelable(subtitleSpec, flags)
        // The nullable enum is written as a presence flag, then its constant name. For example,
        // BASIC_TILE_V2 writes 1 followed by "BASIC_TILE_V2", while null writes only 0.
        if (templateType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(templateType.name)
        }
        dest.writeString(feedTag)
        dest.writeString(deeplink)
        dest.writeParcelable(tileUrgencyBannerSpec, flags)
        dest.writeParcelable(timerSpec, flags)
    }

    class Creator : Parcelable.Creator<CollectionTileSpec> {
        override fun createFromParcel(parcel: Parcel): CollectionTileSpec {
            // Reads strictly in writeToParcel's order; deeplink is asserted non-null with !! to
            // match its non-null property type.
            return CollectionTileSpec(
                imageUrl = parcel.readString(),
                titleSpec = parcel.readParcelable<WishTextViewSpec>(
                    CollectionTileSpec::class.java.classLoader
                ),
                subtitleSpec = parcel.readParcelable<WishTextViewSpec>(
                    CollectionTileSpec::class.java.classLoader
                ),
                templateType = if (parcel.readInt() == 0) null else {
                    // The string is read only when the flag was non-zero. valueOf throws
                    // IllegalArgumentException if the stored name matches no constant, so renaming
                    // a constant breaks reading of names written under the old one.
                    TemplateType.valueOf(parcel.readString()!!)
                },
                feedTag = parcel.readString(),
                deeplink = parcel.readString()!!,
                tileUrgencyBannerSpec = parcel.readParcelable<WishTextViewSpec>(
                    CollectionTileSpec::class.java.classLoader
                ),
                timerSpec = parcel.readParcelable<WishTimerTextViewSpec>(
                    CollectionTileSpec::class.java.classLoader
                )
            )
        }

        override fun newArray(size: Int): Array<CollectionTileSpec?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionTileSpec> = Creator()
    }
}
